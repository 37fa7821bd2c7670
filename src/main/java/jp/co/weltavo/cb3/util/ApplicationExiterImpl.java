/*
 * Ends the JVM through System.exit with the given status code.
 */
package jp.co.weltavo.cb3.util;

/**
 * アプリケーション終了実装クラス
 *
 * @see ApplicationExiterDelegater
 */
public class ApplicationExiterImpl implements ApplicationExiter {

	/**
	 * アプリケーション終了メソッド
	 */
	public void exit(int code) {
		System.exit(code);
	}

}
