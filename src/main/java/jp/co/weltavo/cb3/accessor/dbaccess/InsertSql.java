package jp.co.weltavo.cb3.accessor.dbaccess;

/**
 * データベースアクセス定義用のSQLデータ定義クラス（INSERT用）です。<br>
 * <p>
 * JAXBライブラリを使って共通設定ファイル（dbaccessConfigRule.xml）の<br>
 * 定義にマッピングを行うJavaBeansです。
 * INSERT用SQLのIDとSQL、コミット件数を保持します。
 */
public class InsertSql {

	/**
	 * マッピング用フィールド
	 */
	private String id = null;
	/**
	 * Holds the SQL text; null or "" makes the accessor reject this ID as unknown.
	 */
	private String insert = null;
	/**
	 * Kept as text and parsed as an int each time a commit check runs; null or "" turns split
	 * commits off for this ID.
	 */
	private String commitLimitCount = null;

	/**
	 * SQL IDのgetterです。<br>
	 *
	 * @return SQL ID
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * SQL IDのsetterです。<br>
	 *
	 * @param id SQL ID
	 */
	public void setId(String id) {
		this.id = id;  					// ID
	}

	/**
	 * INSERT文のgetterです。<br>
	 * @return INSERT文
	 */
	public String getInsert(){
		return this.insert;
	}

	/**
	 * INSERT文のsetterです。<br>
	 * @param ins INSERT文
	 */
	public void setInsert(String ins){
		this.insert = ins; 				// insertSQL
	}

	/**
	 * コミット件数を取得します。<br>
	 * @return insertコミット限界数
	 */
	public String getCommitLimitCount() {
		return commitLimitCount;
	}

	/**
	 * コミット件数を設定します。<br>
	 * @param commitLimitCount insertコミット限界数
	 */
	public void setCommitLimitCount(String commitLimitCount) {
		this.commitLimitCount = commitLimitCount;
	}
}
