package jp.co.weltavo.cb3.accessor.dbaccess;

import java.util.HashMap;

/**
 * JDBC用パラメータ定義クラスです。<br>
 *
 */
public class DBQueryParameterMap
	extends HashMap<String, Object> {


  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 2207647202634625727L;

  /**
	 * デフォルトコンストラクタです。<br>
	 */
	public DBQueryParameterMap() {
		
	}
	
	/**
	 * DBRecordを設定するコンストラクタです。<br>
	 * @param record DBRecord
	 */
	public DBQueryParameterMap(DBRecord record) {
		// Copies the entries of record.toMap() into this map, so a JdbcRecord's cached map is the
		// source and column names become the parameter keys.
		// Values come from getObject, not from toMap's values, so DATE columns arrive in the form
		// the driver returns rather than as copies.
		for (String key : record.toMap().keySet()) {
			put(key, record.getObject(key));
		}
	}
}
