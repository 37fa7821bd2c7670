/*
 * Wraps a ResultSet position and reads its columns by name, either through one typed getter at a
 * time or as a whole-row map. Every getter reads straight from the held ResultSet, so values come
 * from whatever row the cursor is on when the call is made. The SQL, parameter map and row index
 * are kept only to build error messages. Each SQLException is turned into a Spring
 * DataAccessException through SQLStateSQLExceptionTranslator, logged at info level and thrown.
 * toMap caches the whole row on first use, and toMapStringValue builds and caches a string form on
 * top of that cache.
 */
package jp.co.weltavo.cb3.accessor.dbaccess;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.weltavo.cb3.util.DateUtil;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.SQLStateSQLExceptionTranslator;

/**
 * JdbcRecordクラスです。<br>
 * <pre>
 * データベースアクセサを介して検索された結果から単一のレコードを取得するためのクラスです。
 * ResultSetを保持し、カーソルを扱う方法をカプセル化します。
 * </pre>
 *
 */
public class JdbcRecord implements DBRecord {

  /**
   * ログ出力クラス
   */
  private static final Log LOG = LogFactory.getLog(JdbcRecord.class);

  /**
   * JDBC検索時のResultSet
   */
  private ResultSet resultSet = null;

  /**
   * ログ出力メッセージファイル
   */
  private static final LogMessageFactory MESSAGE = new LogMessageFactory("logMessage");

  /**
   * SQL文。エラー発生時のデバッグ用
   */
  private String sql = null;

  /**
   * SQL実行時のパラメータ。エラー発生時のデバッグ用
   */
  private DBQueryParameterMap parameter = null;

  /**
   * 現在読み込み中のレコードのindex。エラー発生時のデバッグ用
   */
  private int	row = 0;

  /**
   * toMap()実行後のキャッシュ情報を保存
   */
  HashMap<String, Object>	recordMap = null;

  /**
   * toMapStringValue()実行後のキャッシュ情報を保存
   */
  HashMap<String, String>	recordStringMap = null;

  /**
   * コンストラクタ
   * @param rs 検索結果のResultSet
   * @param sql SQL語句
   * @param parameter SQL実行時の条件
   * @param row 読み込み中の行
   */
  public JdbcRecord(
      final ResultSet rs, final String sql, final DBQueryParameterMap parameter, final int row) {
    // The ResultSet is held by reference, and this class only reads from it and never advances or
    // closes it.
    resultSet = rs;
    this.sql = sql;								// SQL文字列のセット
    this.parameter = parameter;					// SQL実行時の条件
    // A row value of 0 is treated as unknown, and the row index is then left out of error
    // messages.
    this.row = row;									// 読み込み中の行
  }

  /**
   * 列が「java.lang.Integer」型の場合の値取得<br>
   * SQL例外が発生した場合はDataAccessExceptionをスローする。<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Integer getInteger(final String columnName)
  throws DataAccessException {
    try {
      // ResultSet.getInt returns 0 for SQL NULL, so a NULL column comes back as Integer 0 rather
      // than null.
      return new Integer(resultSet.getInt(columnName));
    } catch (SQLException e) {
      // A null parameter map becomes an empty string in the message rather than the text "null".
      String stringOfParameter = (parameter == null) ? "" : parameter.toString();
      String stringOfRowIndex = (row == 0) ? "" : Integer.toString(row);
      // SQL例外（例外発生時）
      DataAccessException ex =	new SQLStateSQLExceptionTranslator().translate(
          MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.021", "CB3.ACCESSOR.DBACCESS.006",
              "Integer", sql, stringOfParameter, stringOfRowIndex,columnName), "", e);
      // The formatted message is given to the translator as its task text, along with an empty SQL
      // string. The SQL, parameters, row and column therefore reach the exception only through
      // that message.
      LOG.info(ex.getMessage(), ex);
      throw ex;
    }
  }

  /**
   * 列が不明な場合の値取得<br>
   * SQL例外が発生した場合はDataAccessExceptionをスローする。<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Object getObject(final String columnName) throws DataAccessException {
    try {
      // getObject returns null for SQL NULL, and otherwise whatever class the driver maps the
      // column type to.
      return resultSet.getObject(columnName);
    } catch (SQLException e) {
      String stringOfParameter = (parameter == null) ? "" : parameter.toString();
      String stringOfRowIndex = (row == 0) ? "" : Integer.toString(row);
      // SQL例外（例外発生時）
      DataAccessException ex =	new SQLStateSQLExceptionTranslator().translate(
          MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.022", "CB3.ACCESSOR.DBACCESS.006",
              "Object", sql, stringOfParameter, stringOfRowIndex, columnName), "", e);
      LOG.info(ex.getMessage(), ex);
      throw ex;
    }
  }

  /**
   * 列が「java.lang.String」型の場合の値取得<br>
   * SQL例外が発生した場合はDataAccessExceptionをスローする。<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public String getString(final String columnName) throws DataAccessException {
    try {
      // Unlike getInteger, this getter returns null for a NULL column.
      return resultSet.getString(columnName);
    } catch (SQLException e) {
      String stringOfParameter = (parameter == null) ? "" : parameter.toString();
      String stringOfRowIndex = (row == 0) ? "" : Integer.toString(row);
      // SQL例外（例外発生時）
      DataAccessException ex = new SQLStateSQLExceptionTranslator().translate(
          MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.023", "CB3.ACCESSOR.DBACCESS.006",
              "String", sql, stringOfParameter, stringOfRowIndex, columnName), "", e);
      LOG.info(ex.getMessage(), ex);
      throw ex;
    }
  }

  /**
   * 列が「java.math.BigDecimal」型の場合の値取得<br>
   * SQL例外が発生した場合はDataAccessExceptionをスローする。<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public BigDecimal getBigDecimal(final String columnName)
  throws DataAccessException {
    try {
      return resultSet.getBigDecimal(columnName);
    } catch (SQLException e) {
      String stringOfParameter = (parameter == null) ? "" : parameter.toString();
      String stringOfRowIndex = (row == 0) ? "" : Integer.toString(row);
      // SQL例外（例外発生時）
      DataAccessException ex = new SQLStateSQLExceptionTranslator().translate(
          MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.024", "CB3.ACCESSOR.DBACCESS.006",
              "BigDecimal", sql, stringOfParameter, stringOfRowIndex, columnName), "", e);
      LOG.info(ex.getMessage(), ex);
      throw ex;
    }
  }

  /**
   * 列が「java.util.Date」型の場合の値取得<br>
   * 値がnullの場合はnullを返す。<br>
   * SQL例外が発生した場合はDataAccessExceptionをスローする。<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Date getDate(final String columnName)
  throws DataAccessException {
    try {
      // ResultSet.getDate returns a java.sql.Date. Copying its milliseconds into a new
      // java.util.Date gives callers a plain Date separate from the driver's object, and SQL NULL
      // passes through as null.
      Date date = resultSet.getDate(columnName);
      return (date == null) ? null : new Date(date.getTime());
    } catch (SQLException e) {
      String stringOfParameter = (parameter == null) ? "" : parameter.toString();
      String stringOfRowIndex = (row == 0) ? "" : Integer.toString(row);
      // SQL例外（例外発生時）
      DataAccessException ex = new SQLStateSQLExceptionTranslator().translate(
          MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.025", "CB3.ACCESSOR.DBACCESS.006", "Date",
              sql, stringOfParameter, stringOfRowIndex, columnName), "", e);
      LOG.info(ex.getMessage(), ex);
      throw ex;
    }

  }

  /**
   * 列が「java.lang.Float」型の場合の値取得<br>
   * SQL例外が発生した場合はDataAccessExceptionをスローする。<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Float getFloat(final String columnName)
  throws DataAccessException {
    try {
      // getFloat gives 0.0 for SQL NULL, so a NULL column cannot be told apart from a stored zero.
      return	new Float(resultSet.getFloat(columnName));
    } catch (SQLException e) {
      String stringOfParameter = (parameter == null) ? "" : parameter.toString();
      String stringOfRowIndex = (row == 0) ? "" : Integer.toString(row);
      // SQL例外（例外発生時）
      DataAccessException ex = new SQLStateSQLExceptionTranslator().translate(
          MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.026", "CB3.ACCESSOR.DBACCESS.006", "Float",
              sql, stringOfParameter, stringOfRowIndex, columnName), "", e);
      LOG.info(ex.getMessage(), ex);
      throw ex;
    }
  }

  /**
   * 列が「java.lang.Long」型の場合の値取得<br>
   * SQL例外が発生した場合はDataAccessExceptionをスローする。<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Long getLong(final String columnName)
  throws DataAccessException {
    try {
      // As with getInteger and getFloat, a NULL column reads as 0 here and in getShort.
      return new Long(resultSet.getLong(columnName));
    } catch (SQLException e) {
      String stringOfParameter = (parameter == null) ? "" : parameter.toString();
      String stringOfRowIndex = (row == 0) ? "" : Integer.toString(row);
      // SQL例外（例外発生時）
      DataAccessException ex = new SQLStateSQLExceptionTranslator().translate(
          MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.027", "CB3.ACCESSOR.DBACCESS.006", "Long",
              sql, stringOfParameter, stringOfRowIndex, columnName), "", e);
      LOG.info(ex.getMessage(), ex);
      throw ex;
    }
  }

  /**
   * 列が「java.lang.Short」型の場合の値取得<br>
   * SQL例外が発生した場合はDataAccessExceptionをスローする。<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Short getShort(final String columnName) throws DataAccessException {
    try {
      return new Short(resultSet.getShort(columnName));
    } catch (SQLException e) {
      String stringOfParameter = (parameter == null) ? "" : parameter.toString();
      String stringOfRowIndex = (row == 0)? "" : Integer.toString(row);
      // SQL例外（例外発生時）
      DataAccessException ex = new SQLStateSQLExceptionTranslator().translate(
          MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.028", "CB3.ACCESSOR.DBACCESS.006", "Short",
              sql, stringOfParameter, stringOfRowIndex, columnName), "", e);
      LOG.info(ex.getMessage(), ex);
      throw ex;
    }
  }

  /**
   * 列が「java.sql.Timestamp」型の場合の値取得<br>
   * SQL例外が発生した場合はDataAccessExceptionをスローする。<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Timestamp getTimestamp(final String columnName)
  throws DataAccessException {
    try {
      // The driver's Timestamp is returned as is, without the copy that getDate makes.
      return resultSet.getTimestamp(columnName);
    } catch (SQLException e) {
      String stringOfParameter = (parameter == null) ? "" : parameter.toString();
      String stringOfRowIndex = (row == 0) ? "" : Integer.toString(row);
      // SQL例外（例外発生時）
      DataAccessException ex = new SQLStateSQLExceptionTranslator().translate(
          MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.029", "CB3.ACCESSOR.DBACCESS.006",
              "Timestamp", sql, stringOfParameter, stringOfRowIndex, columnName), "", e);
      LOG.info(ex.getMessage(), ex);
      throw ex;
    }
  }

  /**
   * マップ化インタフェース（Object形式）
   * キャッシュが生成されている場合はそちらを使用する
   * @return HashMap
   * @throws DataAccessException JDBC例外
   */
  public Map<String, Object> toMap() throws DataAccessException {
    // キャッシュが生成されている場合は、生成されたものを利用する
    if (recordMap != null) {
      // The cached instance itself is returned, so a change a caller makes to it is seen by later
      // toMap calls. It is also seen by toMapStringValue if that method has not yet built its own
      // cache.
      return recordMap;
    }
    // 生成されていない場合は新規にキャッシュを生成する
    recordMap = new HashMap<String, Object>();
    int columns = 0;

    try {
      // Metadata columns are numbered from 1, so the loop runs from 1 to the column count
      // inclusive. A result with zero columns leaves an empty map cached.
      columns = resultSet.getMetaData().getColumnCount();
      for (int index = 1; index <= columns; index++) {
        // Keys are column names taken from the metadata, so if two columns share a name, as in a
        // join, only the higher-index value remains in the map.
        int type = resultSet.getMetaData().getColumnType(index);
        Object value = null;

        switch (type) {
        // DATE columns are read with getDate and copied into a plain java.util.Date, the same way
        // getDate does, and a NULL DATE stays null.
        case java.sql.Types.DATE:
          Date date = resultSet.getDate(index);
          if (date != null) {
            value = new Date(date.getTime());
          }
          break;

        case java.sql.Types.TIMESTAMP:
          // TIMESTAMP columns keep the driver's Timestamp object, which toMapStringValue later
          // recognises by type.
          value = resultSet.getTimestamp(index);
          break;

        default:
          // All other types use getObject, so numbers and strings arrive in the driver's own
          // classes and NULL arrives as null.
          value = resultSet.getObject(index);
          break;
        }
        // recordMapに追加
        recordMap.put(resultSet.getMetaData().getColumnName(index), value);
      }
    } catch (SQLException e) {
      // 作りかけのキャッシュは破棄する
      recordMap = null;
      // The half-built map was discarded just above, so the next toMap call reads the row again
      // instead of returning partial data.
      String stringOfParameter = (parameter == null)? "" : parameter.toString();
      String stringOfRowIndex = (row == 0) ? "" : Integer.toString(row);
      // SQL例外（例外発生時）
      DataAccessException ex = new SQLStateSQLExceptionTranslator().translate(
          MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.020", "CB3.ACCESSOR.DBACCESS.005",
              sql, stringOfParameter, stringOfRowIndex), "", e);
      LOG.info(ex.getMessage(), ex);
      throw ex;
    }
    return recordMap;
  }

  /**
   * マップ化インタフェース（String形式）
   * キャッシュが生成されている場合はそちらを使用する
   * @return HashMap
   * @throws DataAccessException JDBC例外
   */
  public Map<String, String> toMapStringValue() throws DataAccessException {
    // キャッシュが生成されている場合は、生成されたものを利用する
    if (recordStringMap != null) {
      return recordStringMap;
    }
    // toMap()を呼んでcacheした内容を取得（失敗した場合はキャッシュを生成しない）
    Map<String, Object> map = this.toMap();
    // 生成されていない場合は新規にキャッシュを生成する
    recordStringMap = new HashMap<String, String>();
    // Any DataAccessException from toMap propagates before recordStringMap is assigned, so a
    // failed call caches nothing and the next call tries again.
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      // A NULL column stays in the map as a null entry rather than being dropped or turned into a
      // string.
      String	value = null;
      Object obj = entry.getValue();
      // 対象カラムがnullでない場合のみ変換
      if (obj != null) {
        // Timestamp is tested before Date because java.sql.Timestamp extends java.util.Date. In
        // the other order, timestamps would be formatted by formatDate.
        if (obj instanceof Timestamp) {
          // 対象カラムがTimestamp型の場合
          value = DateUtil.formatTimestamp((Timestamp) obj);
        } else if (obj instanceof Date) {
          // 対象カラムがDate型の場合
          value = DateUtil.formatDate((Date) obj);
        } else {
          // 以外の場合は文字列に変換
          value = obj.toString();
        }
      }
      // recordStringMapに追加
      recordStringMap.put(entry.getKey(), value);
    }
    // As with toMap, the cached map itself is returned, and it is never rebuilt, even if the toMap
    // cache changes later.
    return recordStringMap;
  }
}
