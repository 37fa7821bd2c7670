package jp.co.weltavo.cb3.accessor.dbaccess;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

/**
 * DBアクセスからの検索結果を生成するインターフェースです。<br>
 * <pre>
 * 本インタフェースは、以下のメソッドをサポートしています。
 * 
 * (1)列が「java.lang.String」型の場合の値取得
 * 　getString(String columnName)
 * (2)列が「java.lang.Integer」型の場合の値取得
 * 　getInteger(String columnName)
 * (3)列が「java.math.BigDecimal」型の場合の値取得
 * 　getBigDecimal(String columnName)
 * (4)列が「java.lang.Long」型の場合の値取得
 * 　getLong(String columnName)
 * (5)列が「java.lang.Float」型の場合の値取得
 * 　getFloat(String columnName)
 * (6)列が「java.lang.Short」型の場合の値取得
 * 　getShort(String columnName)
 * (7)列が「java.util.Date」型の場合の値取得
 * 　getDate(String columnName)
 * (8)列が「java.sql.Timestamp」型の場合の値取得
 * 　getTimestamp(String columnName)
 * (9)列が不明な場合の値取得
 * 　getObject(String columnName)
 * (10)マップ化インタフェース（Object形式）
 * 	toMap()
 * (11)マップ化インタフェース（String形式）
 * 	toMapStringValue()
 * </pre>
 * 
 */
public interface DBRecord {


  /**
   * 列が「java.lang.String」型の場合の値取得<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public String getString(String columnName);

  /**
   * 列が「java.lang.Integer」型の場合の値取得<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Integer getInteger(String columnName);

  /**
   * 列が不明な場合の値取得<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Object getObject(String columnName);

  /**
   * 列が「java.math.BigDecimal」型の場合の値取得<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public BigDecimal getBigDecimal(String columnName);

  /**
   * 列が「java.lang.Long」型の場合の値取得<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Long getLong(String columnName);

  /**
   * 列が「java.lang.Float」型の場合の値取得<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Float getFloat(String columnName);

  /**
   * 列が「java.lang.Short」型の場合の値取得<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Short getShort(String columnName);

  /**
   * 列が「java.util.Date」型の場合の値取得<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Date getDate(String columnName);

  /**
   * 列が「java.sql.Timestamp」型の場合の値取得<br>
   * @param columnName カラム名
   * @return カラムの値
   * @throws DataAccessException JDBC例外
   */
  public Timestamp getTimestamp(String columnName);

  /**
   * マップ化インタフェース（Object形式）
   * @return HashMap
   * @throws DataAccessException JDBC例外
   */
  public Map<String, Object> toMap();

  /**
   * マップ化インタフェース（String形式）
   * @return HashMap
   * @throws DataAccessException JDBC例外
   */
  public Map<String, String> toMapStringValue();
}
