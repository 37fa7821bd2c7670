/*
 * Process-wide singleton that forwards exit requests to a replaceable ApplicationExiter,
 * System.exit-based by default, and records the last requested code.
 */
package jp.co.weltavo.cb3.util;

/**
 * アプリケーション終了デリゲータ
 *
 * 設定されたApplicationExiterにアプリケーション終了処理を委譲し、<br>
 * 最後に指定された戻り値を保持する
 *
 * @see ApplicationExiterImpl
 */
public class ApplicationExiterDelegater {

	// ApplicationExiterDelegaterのインスタンス
	private static ApplicationExiterDelegater delegater = new ApplicationExiterDelegater();
	// ApplicationExiter
	private ApplicationExiter applicationExiter = new ApplicationExiterImpl();
	// 戻り値コード
	private int returnCode = 0;

	/**
	 * コンストラクタ
	 */
	private ApplicationExiterDelegater() {
	}

	/**
	 * インスタンス取得
	 */
	public static ApplicationExiterDelegater getInstance() {
		return delegater;
	}

	/**
	 * アプリケーション終了（戻り値指定）
	 */
	public void exit(int code) {
		// The code is recorded before delegating, so getReturnCode still reports it when a
		// substitute exiter returns instead of ending the process.
		returnCode = code;
		applicationExiter.exit(returnCode);
	}

	/**
	 * 最終戻り値取得
	 */
	public int getReturnCode() {
		// 0 until exit is first called.
		return returnCode;
	}

	/**
	 * ApplicationExiter設定
	 * @param applicationExiter アプリケーション終了クラス
	 */
	public void setApplicationExiter(ApplicationExiter applicationExiter) {
		this.applicationExiter = applicationExiter;
	}

}
