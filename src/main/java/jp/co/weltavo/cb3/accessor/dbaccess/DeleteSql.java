package jp.co.weltavo.cb3.accessor.dbaccess;

/**
 * データベースアクセス定義用のSQLデータ定義クラス（DELETE用）です。<br>
 * <p>
 * Commons Digesterで共通設定ファイル（dbaccessConfigRule.xml）の<br>
 * 定義にマッピングを行うJavaBeansです。
 * DELETE用SQLのIDとSQL、コミット件数を保持します。
 */
public class DeleteSql {

	/**
	 * マッピング用フィールド
	 */
	private String id = null;
	/**
	 * Holds the SQL text; null or "" makes the accessor reject this ID as unknown.
	 */
	private String delete = null;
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
		// The ID is stored as given. Nothing here rejects a null or duplicate ID.
		this.id = id;  					// ID
	}

	/**
	 * DELETE文のgetterです。<br>
	 * @return DELETE文
	 */
	public String getDelete(){
		return this.delete;
	}

	/**
	 * DELETE文のsetterです。<br>
	 * @param del DELETE文
	 */
	public void setDelete(String del){
		// Stored exactly as mapped, with no trimming or check of the SQL text.
		this.delete = del;
	}

	/**
	 * コミット件数を取得します。<br>
	 * @return deleteコミット限界数
	 */
	public String getCommitLimitCount() {
		return commitLimitCount;
	}

	/**
	 * コミット件数を設定します。<br>
	 * @param commitLimitCount deleteコミット限界数
	 */
	public void setCommitLimitCount(String commitLimitCount) {
		// Nothing here checks the text. A value that is not an int only shows up when a commit
		// check parses it.
		this.commitLimitCount = commitLimitCount;
	}
}
