package jp.co.weltavo.cb3.accessor.dbaccess;

/**
 * データベースアクセス定義用のSQLデータ定義クラス（SELECT用）です。<br>
 * <p>
 * Commons Digesterで共通設定ファイル（dbaccessConfigRule.xml）の<br>
 * 定義にマッピングを行うJavaBeansです。
 * SELECT用SQLのIDとSQLを保持します。
 */
public class SelectSql {

	/**
	 * マッピング用フィールド
	 */
	private String id = null;
	/**
	 * SELECT文
	 */
	private String select = null;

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
		// A null or duplicate ID is not rejected here.
		this.id = id;
	}

	/**
	 * SELECT文のgetterです。<br>
	 * @return SELECT文
	 */
	public String getSelect() {
		return this.select;
	}

	/**
	 * SELECT文のsetterです。<br>
	 * @param sel SELECT文
	 */
	public void setSelect(String sel) {
		// Stored exactly as mapped, with no trimming or check of the SQL text.
		this.select = sel;
	}
}
