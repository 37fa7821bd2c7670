/*
 * Wraps the key=value map built by RuntimeArgumentsAnalyzer for lookups, and substitutes an empty
 * map for null so get and containsKey never meet a null map.
 */
package jp.co.weltavo.cb3.session;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * サービス起動時のパラメータ情報
 */
public class RuntimeParameters implements Serializable {

	private static final long serialVersionUID = 2577283536937064218L;

	/**
	 * 実行時パラメータ
	 */
	private Map<String, String> runtimeParameters = null;


	/**
	 * コンストラクタ
	 *
	 * @param parameterMap 実行時パラメータ
	 */
	public RuntimeParameters(Map<String, String> parameterMap) {
		if(parameterMap == null) {
			runtimeParameters = new HashMap<String, String>();
		} else {
			// Kept by reference, not copied, so later changes to the caller's map show through.
			runtimeParameters = parameterMap;
		}
	}


	/**
	 * 実行時パラメータ取得
	 *
	 * @param key キー
	 * @return 実行時パラメータ
	 */
	public String get(String key) {
		return runtimeParameters.get(key);
	}

	/**
	 * 実行時パラメータ有無
	 *
	 * @param key キー
	 * @return 実行時パラメータ有無
	 */
	public boolean containsKey(String key) {
		return runtimeParameters.containsKey(key);
	}

	/**
	 * 文字列化
	 */
	public String toString() {

		// Yields e.g. "RuntimeParameters{a=1}", with entry order set by the map.
		StringBuilder st = new StringBuilder(getClass().getSimpleName());
		st.append(runtimeParameters);
		return st.toString();
	}

}
