/*
 * Wraps a JDBC ResultSet produced by an earlier query and hands its rows out one at a time as
 * JdbcRecord objects, each tagged with the SQL, its parameters and a running row number. Callers
 * loop on nextRecord until it returns null and then call close, which closes the ResultSet given
 * to the constructor. Any SQLException from either call is turned into a Spring
 * DataAccessException by SQLState, logged at info level with the SQL, parameters and row, and
 * rethrown.
 */
package jp.co.weltavo.cb3.accessor.dbaccess;

import java.sql.ResultSet;
import java.sql.SQLException;

import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.SQLStateSQLExceptionTranslator;

/**
 * JDBCのResultSetを使用して検索したレコードの参照操作を提供するクラスです。<br />
 * 
 */
public class JdbcRecordReader implements DBRecordReader {
	private static final Log LOG = LogFactory.getLog(JdbcRecordReader.class);
	private ResultSet resultSet = null;
	private static final LogMessageFactory MESSAGE = new LogMessageFactory(
			"logMessage");
	private String sql = null;
	private DBQueryParameterMap parameter = null;
	/**
	 * Counts nextRecord calls, not rows found: it is raised before the cursor moves, so the first
	 * record is row 1, and the final call that returns null also raises it.
	 */
	private int row = 0;

	/**
	 * 設定されたＪＤＢＣのResultSetを使用しレコード参照の準備を行います。
	 * @param rs JDBCのResultSet。ＳＱＬを実行し検索された結果。
	 * @param sql 抽出用のＳＱＬ文。
	 * @param parameter ＳＱＬに埋め込むパラメータ。
	 */
	public JdbcRecordReader(ResultSet rs, String sql, DBQueryParameterMap parameter) {
		this.resultSet = rs;
		this.sql = sql;
		this.parameter = parameter;
	}
	
	/**
	 * Leaves the parameter map null, which the error paths print as an empty string.
	 */
	public JdbcRecordReader(ResultSet rs, String sql) {
		this(rs, sql, null);
	}

	/**
	 * 現在レコードの次のレコードをインスタンス化します。<br />
	 * @return 次のレコードのインスタンス。又は 存在しない場合 null。<br />
	 * @throws DataAccessException レコードの取得時にＳＱＬエラーが発生した。
	 */
	public DBRecord nextRecord() throws DataAccessException {
		JdbcRecord ret = null;
		row++;
		try {
			if (resultSet.next()) {
				// The record is built from the ResultSet at its current cursor position and gets
				// the row number from this same call.
				ret = new JdbcRecord(resultSet, sql, parameter, row);
				// The guard keeps ret.toMap() from being built unless debug output will be
				// written.
				if (LOG.isDebugEnabled()) {
					LOG.debug(MESSAGE.getMessage("CB3.ACCESSOR.DBACCESS.015",row, ret.toMap()));
				}
			} else
				ret = null;
		} catch (SQLException e) {
			String stringOfParameter = (parameter == null) ? "" : parameter.toString();
			// SQLStateSQLExceptionTranslator picks the DataAccessException subclass from the
			// SQLState, and since that type is unchecked the method can throw it without wrapping.
			DataAccessException ex = (new SQLStateSQLExceptionTranslator())
			.translate(MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.030",
					"CB3.ACCESSOR.DBACCESS.004", sql, stringOfParameter, row), "", e);
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

		return ret;
	}


	/**
	 * このDBRecordReaderに関連づけられている全てのリソースを閉じます。
	 * @throws DataAccessException リソースの解放時にエラーが発生した。 内容：SQLエラー
	 */
	public void close() {
		try {
			resultSet.close();
		} catch (SQLException e) {
			String stringOfParameter = (parameter == null) ? "" : parameter.toString();
			// Same translation as in nextRecord but with a close-specific message; row is whatever
			// count the last nextRecord call left.
			DataAccessException ex = (new SQLStateSQLExceptionTranslator())
			.translate(MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.030",
					"CB3.ACCESSOR.DBACCESS.001", sql, stringOfParameter, row), "", e);
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}

}
