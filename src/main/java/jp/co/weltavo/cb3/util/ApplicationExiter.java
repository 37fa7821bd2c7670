package jp.co.weltavo.cb3.util;

/**
 * アプリケーション終了インターフェース
 *
 * @see ApplicationExiterDelegater
 */
public interface ApplicationExiter {
	/**
	 * アプリケーション終了メソッド
	 *
	 * @param code 終了コード
	 */
	void exit(int code);
}
