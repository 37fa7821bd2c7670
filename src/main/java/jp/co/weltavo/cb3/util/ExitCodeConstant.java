package jp.co.weltavo.cb3.util;

/**
 * システム終了値定数クラス
 */
public class ExitCodeConstant {

	/**
	 * 正常終了
	 */
	public static final int SUCCESS = 0;

	/**
	 * 異常終了
	 */
	public static final int ERROR = 9;

}
