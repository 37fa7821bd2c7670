/*
 * Runs SQL statements looked up by id from a definition file, and commits in batches as
 * affected-row counts add up. initialize loads the file through ConfigurationLoader and fills four
 * id-to-SQL maps plus a per-id commit limit. Each select, update, delete and insert call fetches
 * its statement from the matching map, throws DataFileNoSuchSqlIdException when it is absent or
 * empty, and runs it through the inherited CB3 JDBC template. Write calls pass their row counts to
 * divideCommit, which keeps a running total per id in commitCountMap and commits once the total
 * reaches that id's limit. initialize must run before any lookup, and release closes the template
 * and empties every map, so lookups after it fail as missing ids.
 */
package jp.co.weltavo.cb3.accessor.dbaccess;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import jp.co.weltavo.cb3.accessor.AccessorsLifeCycle;
import jp.co.weltavo.cb3.exception.AccessorUnknownException;
import jp.co.weltavo.cb3.exception.ConfigFileDefinitionException;
import jp.co.weltavo.cb3.exception.ConfigFileIOException;
import jp.co.weltavo.cb3.exception.ConfigFileNotFoundException;
import jp.co.weltavo.cb3.exception.ConfigFileParseException;
import jp.co.weltavo.cb3.exception.DataFileNoSuchSqlIdException;
import jp.co.weltavo.cb3.util.ConfigurationLoader;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

/**
 * データベースアクセス用クラスです。<br>
 * <pre>
 * 本クラスは、以下のメソッドをサポートしています。
 * 
 * (1)参照用SQL実行
 * 　select(String key, DBQueryParameterMap parameter)
 * (2)更新用SQL実行(update)
 * 　update(String key, DBQueryParameterMap parameter)<br>
 * (3)削除用SQL実行
 * 　delete(String key, DBQueryParameterMap parameter)<br>
 * (4)登録用SQL実行
 * 　insert(String key, DBQueryParameterMap parameter)<br>
 * </pre>
 */
public class DBAccessorImpl extends CB3JdbcDaoSupport
	implements DBAccessor, AccessorsLifeCycle {

	/**
   * ログ出力クラス
   */
  private static final Log LOG = LogFactory.getLog(DBAccessorImpl.class);

  /**
   * メッセージ用
   * メッセージプロパティ
   * DAOファイル
   */
  private static final LogMessageFactory MESSAGE = new LogMessageFactory("logMessage");

  /**
   * 共通設定ファイル名<br>
   */
  private static final String	RULE_FILE = "dbaccessConfigRule.xml";

	/**
	 * selectキャッシュMap<br>
	 */
	private Map<String, String>	selectSqlCache;
	
	/**
	 * insertキャッシュMap<br>
	 */
	private Map<String, String>	insertSqlCache;
	
	/**
	 * updateキャッシュMap<br>
	 */
	private Map<String, String>	updateSqlCache;

	/**
	 * deleteキャッシュMap<br>
	 */
	private Map<String, String>	deleteSqlCache;

	/**
	 * コミットを行う頻度の単位<br>
	 */
	private Map<String, String>	commitLimitCountMap;

	/**
	 * 各SQLに対する処理件数のカウンタ<br>
	 */
	private Map<String, Integer>	commitCountMap;


	/**
	 * デフォルトコンストラクタです。<br>
	 */
	public DBAccessorImpl() {
		// All six maps start empty and are filled only by initialize, so a fresh instance reports
		// every id as missing until initialize has run.
		selectSqlCache = new HashMap<String, String>();
		insertSqlCache = new HashMap<String, String>();
		updateSqlCache = new HashMap<String, String>();
		deleteSqlCache = new HashMap<String, String>();
		// Limits are kept as the strings read from the file and parsed on each divideCommit call.
		// commitCountMap gets entries only for ids that have a non-empty limit.
		commitLimitCountMap = new HashMap<String, String>();
		commitCountMap = new HashMap<String, Integer>();
	}


	/**
	 * 定義ファイル読込処理です。<br>
	 * @param definisionFile 定義ファイル
	 * @throws ConfigFileNotFoundException 読み込み対象の設定ファイルが見つからない場合
	 * @throws ConfigFileDefinitionException JAXBにXMLをバインディングさせるために必要な独自rule設定に誤りがある場合
	 * @throws ConfigFileIOException JAXBによる処理中に入出力関係のエラーが発生した場合
	 * @throws ConfigFileParseException JAXBによる解析に失敗した場合
	 * @see jp.co.weltavo.cb3.accessor.AccessorsLifeCycle#initialize(java.lang.String)
	 */
	public void initialize(String definisionFile)
		throws 	ConfigFileNotFoundException,
		ConfigFileDefinitionException,
		ConfigFileIOException,
		ConfigFileParseException {
		
		// The loader takes the shared rule file and the caller's definition file, and the result
		// is cast to DBAccessConfig, whose four lists drive the loops below. A second initialize
		// call adds to the maps without clearing them, replacing entries whose ids repeat.
		DBAccessConfig info =
		(DBAccessConfig) ConfigurationLoader.load(RULE_FILE, definisionFile);
		
		//-----select部分の読込-------
		SelectSql[] selectsql = info.getSelectSql().toArray(new SelectSql[0]);
		for (SelectSql sql : selectsql) {
			// A repeated id within the select section overwrites the earlier SQL, so the last
			// definition read wins.
			this.selectSqlCache.put(sql.getId(), sql.getSelect());
		}
		
		//-----update部分の読込-------
		UpdateSql[] updatesql = info.getUpdateSql().toArray(new UpdateSql[0]);
		for (UpdateSql sql : updatesql) {
			// Update, insert and delete limits share one map keyed by id, and the sections are
			// read in update, insert, delete order. An id defined in more than one of these
			// sections therefore keeps the limit from the section read last. Select ids get no
			// limit.
			this.commitLimitCountMap.put(sql.getId(), sql.getCommitLimitCount());
			this.updateSqlCache.put(sql.getId(), sql.getUpdate());
		}
		
		//-----insert部分の読込-------
		InsertSql[] insertsql = info.getInsertSql().toArray(new InsertSql[0]);
		for (InsertSql sql : insertsql) {
			this.commitLimitCountMap.put(sql.getId(), sql.getCommitLimitCount());
			this.insertSqlCache.put(sql.getId(), sql.getInsert());
		}

		//-----delete部分の読込-------
		DeleteSql[] deletesql = info.getDeleteSql().toArray(new DeleteSql[0]);
		for (DeleteSql sql : deletesql) {
			this.commitLimitCountMap.put(sql.getId(), sql.getCommitLimitCount());
			this.deleteSqlCache.put(sql.getId(), sql.getDelete());
		}
	}
	
	/**
	 * 読み込み済みXMLの情報を破棄する処理です。<br>
	 * @see jp.co.weltavo.cb3.accessor.AccessorsLifeCycle#release()
	 */
	public void release() {
		// The template is closed before the maps are cleared. Running totals in commitCountMap are
		// simply dropped, and no commit call is made here for totals still below their limit.
		this.getCB3JdbcTemplate().close();
		this.selectSqlCache.clear();
		this.updateSqlCache.clear();
		this.insertSqlCache.clear();
		this.deleteSqlCache.clear();
		this.commitLimitCountMap.clear();
		this.commitCountMap.clear();
	}

	/**
	 * SELECT用SQLを実行します。<br>
	 * キーにマッピングされたSELECT用SQLを実行します。<br>
	 * 設定ファイルから取得し、DBQueryParameterMapを条件に検索します。<br>
	 * @param key	SQLのID
	 * @param parameter DBQueryParameterMap
	 * @return 結果レコード
	 * @throws DataFileNoSuchSqlIdException 	SQLが見つからない場合
	 * @throws DataAccessException	JDBC実行時例外が発生した場合
	 */
	public DBRecordReader select(String key, DBQueryParameterMap parameter)
	throws DataFileNoSuchSqlIdException, DataAccessException {
		/** SQLを取得 */
		String	sql = this.selectSqlCache.get(key);

		// A null lookup and an empty SQL string are both treated as a missing id. A null lookup
		// means the id was never defined or the maps were cleared by release.
		if (sql == null || "".equals(sql)) {
			DataFileNoSuchSqlIdException	ex = new DataFileNoSuchSqlIdException(
					MESSAGE.getErrorMessage(
							"ACCESSOR.DBACCESS.006",
							"CB3.ACCESSOR.DBACCESS.011",
							key,
							"select"));
			// The exception is logged at info level before it is thrown, so a missing-id failure
			// reaches the log even if the caller catches it.
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

		
		/** SQLを実行 */
		ResultSet	rs  =  this.getCB3JdbcTemplate().query(sql, parameter);
		/** レコードリーダーを生成 */
		JdbcRecordReader	jdbcRecordReader = new JdbcRecordReader(rs, sql, parameter);

		// The ResultSet is handed to the reader without being closed here, so releasing it falls
		// to whoever holds the returned DBRecordReader. Selects never pass through divideCommit.
		return jdbcRecordReader;
	}

	/**
	 * SELECT用SQLを実行します。<br>
	 * キーにマッピングされたSELECT用SQLを実行します。<br>
	 * 設定ファイルから取得し、条件なしで検索します。<br>
	 * @param key	SQLのID
	 * @return 結果レコード
	 * @throws DataFileNoSuchSqlIdException 	SQLが見つからない場合
	 * @throws DataAccessException	JDBC実行時例外が発生した場合
	 */
	public DBRecordReader select(String key)
	throws DataFileNoSuchSqlIdException, DataAccessException {
		
		/** SQLを取得 */
		String	sql = this.selectSqlCache.get(key);

		if (sql == null || "".equals(sql)) {
			DataFileNoSuchSqlIdException ex = new DataFileNoSuchSqlIdException(
					MESSAGE.getErrorMessage(
							"ACCESSOR.DBACCESS.007",
							"CB3.ACCESSOR.DBACCESS.011",
							key,
							"select"));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
		
		/** SQLを実行 */
		ResultSet	rs  =  this.getCB3JdbcTemplate().query(sql);
		/** レコードリーダーを生成 */
		JdbcRecordReader jdbcRecordReader = new JdbcRecordReader(rs, sql);
		
		// This reader is built from the ResultSet and SQL alone, with no parameter map.
		return jdbcRecordReader;
	}

	/**
	 * UPDATE用SQLを実行します。<br>
	 * キーにマッピングされたUPDATE用SQLを実行します。<br>
	 * 設定ファイルから取得し、DBQueryParameterMapを条件に更新します。<br>
	 * @param key	SQLのID
	 * @param parameter DBQueryParameterMap
	 * @return 処理件数
	 * @throws DataFileNoSuchSqlIdException 	SQLが見つからない場合
	 * @throws DataAccessException	JDBC実行時例外が発生した場合
	 * @throws AccessorUnknownException アプリケーション障害の場合
	 */
	public int update(String key, DBQueryParameterMap parameter)
	throws DataFileNoSuchSqlIdException, DataAccessException, AccessorUnknownException {
		
		/** SQLを取得 */
		String	sql = this.updateSqlCache.get(key);

		if (sql == null || "".equals(sql)) {
			DataFileNoSuchSqlIdException ex = new DataFileNoSuchSqlIdException(
					MESSAGE.getErrorMessage(
							"ACCESSOR.DBACCESS.008",
							"CB3.ACCESSOR.DBACCESS.011",
							key,
							"update"));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

		/** SQLを実行 */
		try {
			// The affected-row count from the template's update is both the return value and the
			// amount divideCommit adds to this id's running total.
			int rtCnt = this.getCB3JdbcTemplate().update(sql, parameter);
			// divideCommit runs only after the SQL has succeeded. If the configured limit is not
			// numeric, Integer.parseInt throws NumberFormatException there, and the generic catch
			// below wraps it as AccessorUnknownException even though the statement has already
			// run.
			divideCommit(key, rtCnt);
			
			return rtCnt;
		} catch (DataAccessException e) {
			// DataAccessException is a runtime exception, so it must be caught first and rethrown
			// unchanged. Otherwise the catch of Exception below would wrap it in
			// AccessorUnknownException.
			throw e;
		} catch (Exception e) {
			// The SQL text and the parameter map fill the message arguments, and the original
			// exception is kept as the cause.
			Object[] msg = { sql, parameter };
			AccessorUnknownException ex =
				new AccessorUnknownException(
						MESSAGE.getErrorMessage(
								"ACCESSOR.DBACCESS.009",
								"CB3.ACCESSOR.DBACCESS.009",
								msg),
					e);
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}
	
	/**
	 * UPDATE用SQLを実行します。<br>
	 * キーにマッピングされたUPDATE用SQLを実行します。<br>
	 * 設定ファイルから取得し、条件なしで更新します。<br>
	 * 更新件数を返します。<br>
	 * 
	 * @param key	SQLのID
	 * @return 処理件数
	 * @throws DataFileNoSuchSqlIdException 	SQLが見つからない場合
	 * @throws DataAccessException	JDBC実行時例外が発生した場合
	 * @throws AccessorUnknownException アプリケーション障害の場合
	 */
	public int update(String key)
		throws DataFileNoSuchSqlIdException, DataAccessException, AccessorUnknownException {
		
		/** SQLを取得 */
		String	sql = this.updateSqlCache.get(key);

		if (sql == null || "".equals(sql)) {
			DataFileNoSuchSqlIdException ex = new DataFileNoSuchSqlIdException(
				MESSAGE.getErrorMessage(
					"ACCESSOR.DBACCESS.010",
					"CB3.ACCESSOR.DBACCESS.011",
					key,
					"update"));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
		
		/** SQLを実行 */
		try {
			int rtCnt = this.getCB3JdbcTemplate().update(sql);
			divideCommit(key, rtCnt);
			
			return rtCnt;
		} catch (DataAccessException e) {
			throw e;
		} catch (Exception e) {
			// With no parameter map, an empty string fills the second message argument, so the
			// message keeps the same two arguments as the parameterised overload.
			Object[] msg = { sql, "" };
			AccessorUnknownException ex =
				new AccessorUnknownException(
						MESSAGE.getErrorMessage(
								"ACCESSOR.DBACCESS.011",
								"CB3.ACCESSOR.DBACCESS.009",
								msg),
						e);
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}

	/**
	 * DELETE用SQLを実行します。<br>
	 * キーにマッピングされたDELETE用SQLを実行します。<br>
	 * 設定ファイルから取得し、DBQueryParameterMapを条件に削除します。<br>
	 * @param key	SQLのID
	 * @param parameter DBQueryParameterMap
	 * @return 処理件数
	 * @throws DataFileNoSuchSqlIdException 	SQLが見つからない場合
	 * @throws DataAccessException	JDBC実行時例外が発生した場合
	 * @throws AccessorUnknownException アプリケーション障害の場合
	 */
	public int delete(String key, DBQueryParameterMap parameter)
	throws DataFileNoSuchSqlIdException, DataAccessException, AccessorUnknownException {

		/** SQLを取得 */
		String sql = this.deleteSqlCache.get(key);

		if (sql == null || "".equals(sql)) {
			DataFileNoSuchSqlIdException ex = new DataFileNoSuchSqlIdException(
				MESSAGE.getErrorMessage(
					"ACCESSOR.DBACCESS.012",
					"CB3.ACCESSOR.DBACCESS.011",
					key,
					"delete"));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

		/** SQLを実行 */
		try {
			// Deletes go through the template's update call just as updates and inserts do, so
			// their row counts also count toward the id's commit limit.
			int rtCnt = this.getCB3JdbcTemplate().update(sql, parameter);
			divideCommit(key, rtCnt);
			
			return rtCnt;
		} catch (DataAccessException e) {
			throw e;
		} catch (Exception e) {
			Object[] msg = { sql, parameter };
			AccessorUnknownException ex =
				new AccessorUnknownException(
						MESSAGE.getErrorMessage(
								"ACCESSOR.DBACCESS.013",
								"CB3.ACCESSOR.DBACCESS.010",
								msg),
					e);
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}
	
	/**
	 * DELETE用SQLを実行します。<br>
	 * キーにマッピングされたDELETE用SQLを実行します。<br>
	 * 設定ファイルから取得し、条件なしで削除します。<br>
	 * 削除件数を返します。<br>
	 * @param key	SQLのID
	 * @return 処理件数
	 * @throws DataFileNoSuchSqlIdException 	SQLが見つからない場合
	 * @throws DataAccessException	JDBC実行時例外が発生した場合
	 * @throws AccessorUnknownException アプリケーション障害の場合
	 */
	public int delete(String key)
		throws DataFileNoSuchSqlIdException, DataAccessException, AccessorUnknownException {

		/** SQLを取得 */
		String	sql = this.deleteSqlCache.get(key);

		if (sql == null || "".equals(sql)) {
			DataFileNoSuchSqlIdException ex = new DataFileNoSuchSqlIdException(
				MESSAGE.getErrorMessage(
					"ACCESSOR.DBACCESS.014",
					"CB3.ACCESSOR.DBACCESS.011",
					key,
					"delete"));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
		
		/** SQLを実行 */
		try {
			int rtCnt = this.getCB3JdbcTemplate().update(sql);
			divideCommit(key, rtCnt);
			
			return rtCnt;
		} catch (DataAccessException e) {
			throw e;
		} catch (Exception e) {
			Object[] msg = { sql, "" };
			AccessorUnknownException ex =
				new AccessorUnknownException(
					MESSAGE.getErrorMessage(
						"ACCESSOR.DBACCESS.015",
						"CB3.ACCESSOR.DBACCESS.010",
						msg),
					e);
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}
	
	/**
	 * INSERT用SQLを実行します。<br>
	 * キーにマッピングされたINSERT用SQLを実行します。<br>
	 * 設定ファイルから取得し、DBQueryParameterMapの情報を使ってDBに登録します。<br>
	 * @param key	SQLのID
	 * @param parameter DBQueryParameterMap
	 * @return 処理件数
	 * @throws DataFileNoSuchSqlIdException 	SQLが見つからない場合
	 * @throws DataAccessException	JDBC実行時例外が発生した場合
	 * @throws AccessorUnknownException アプリケーション障害の場合
	 */
	public int insert(String key, DBQueryParameterMap parameter)
		throws DataFileNoSuchSqlIdException, DataAccessException, AccessorUnknownException {

		/** SQLを取得 */
		String	sql = this.insertSqlCache.get(key);

		if (sql == null || "".equals(sql)) {
			DataFileNoSuchSqlIdException ex = new DataFileNoSuchSqlIdException(
					MESSAGE.getErrorMessage(
							"ACCESSOR.DBACCESS.016",
							"CB3.ACCESSOR.DBACCESS.011",
							key,
							"insert"));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

		/** SQLを実行 */
		try {
			// Example: with a limit of "1", every insert that affects at least one row is
			// committed at once, while a call that affects 0 rows leaves the total at 0 and does
			// not commit.
			int rtCnt = this.getCB3JdbcTemplate().update(sql, parameter);
			/** コミット件数による分割コミットを行う */
			divideCommit(key, rtCnt);
			
			return rtCnt;
		} catch (DataAccessException e) {
			throw e;
		} catch (Exception e) {
			// 例外メッセージの編集に必要なmsg
			Object[] msg = { sql, parameter };
			AccessorUnknownException ex =
				new AccessorUnknownException(
						MESSAGE.getErrorMessage(
								"ACCESSOR.DBACCESS.017",
								"CB3.ACCESSOR.DBACCESS.008",
								msg),
					e);
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}

	/**
	 * INSERT用SQLを実行します。<br>
	 * キーにマッピングされたINSERT用SQLを実行します。<br>
	 * INSERT用SQLを取得し、DBに登録します。<br>
	 * 処理件数を返します。<br>
	 * @param key	SQLのID
	 * @return 処理件数
	 * @throws DataFileNoSuchSqlIdException 	SQLが見つからない場合
	 * @throws DataAccessException	JDBC実行時例外が発生した場合
	 * @throws AccessorUnknownException アプリケーション障害の場合
	 */
	public int insert(String key) 
	throws DataFileNoSuchSqlIdException, DataAccessException, AccessorUnknownException {
		
		/** SQLを取得 */
		String	sql = this.insertSqlCache.get(key);

		if (sql == null || "".equals(sql)) {
			DataFileNoSuchSqlIdException ex = new DataFileNoSuchSqlIdException(
				MESSAGE.getErrorMessage(
					"ACCESSOR.DBACCESS.018",
					"CB3.ACCESSOR.DBACCESS.011",
					key,
					"insert"));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

		/** SQLを実行 */
		try {
			int rtCnt = this.getCB3JdbcTemplate().update(sql);
			/** コミット件数による分割コミットを行う */
			divideCommit(key, rtCnt);
			return rtCnt;
		} catch (DataAccessException e) {
			throw e;
		} catch (Exception e) {
			Object[] msg = { sql, "" };
			AccessorUnknownException ex =
				new AccessorUnknownException(
						MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.019", "CB3.ACCESSOR.DBACCESS.008", msg),
					e);
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}

	/**
	 * 処理件数の累計がコミット件数に達した場合にコミットを行います。<br>
	 * コミット件数が未設定の場合は何もしません。<br>
	 * @param key キー
	 * @param count 更新件数
	 */
	private void divideCommit(String key, int count) {
		/** 処理単位のコミット件数 */
		String cmtLimitCnt = this.commitLimitCountMap.get(key);
		
		// Totals are kept per id, not per call, so every update, delete or insert made with the
		// same id adds to one shared total.
		Integer cmtCount = this.commitCountMap.get(key);
		
		// On the first counted call for an id there is no stored total yet, so counting starts
		// from 0.
		if (cmtCount == null) {
			cmtCount = 0;
		}
		
		// An id whose limit is null or empty skips counting entirely, never commits here and gets
		// no entry in commitCountMap.
		if (cmtLimitCnt != null && !"".equals(cmtLimitCnt)) {
			cmtCount = cmtCount + count;
			
			// Example with limit "100": counts of 40, 40 and 30 give totals of 40, 80 and 110, so
			// the third call reaches the limit and commits. A limit of "0" or below commits on
			// every call, because the total is never negative.
			if (cmtCount >= Integer.parseInt(cmtLimitCnt)) {
				// After the commit the total resets to 0, so the overshoot (10 in the example) is
				// not carried into the next batch.
				this.getCB3JdbcTemplate().commit();
				//-----1回のコミット頻度分処理が終わった時点で初期化-----
				cmtCount = 0;
			}
			// The total is written back after every counted call, including the 0 stored after a
			// commit.
			this.commitCountMap.put(key, cmtCount);
		}
	}
}
