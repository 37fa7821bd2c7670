package jp.co.weltavo.cb3.session;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * サービス毎に保持して置きたい情報を格納するためのクラス
 * 処理間のデータ受け渡し等に利用する
 */
public class ServiceParameters implements Serializable {

	private static final long serialVersionUID = -672113571680662085L;

	/**
	 * Values must be Serializable so the whole object can be serialized with its contents.
	 */
	private Map<String, Serializable> parameters = new HashMap<String, Serializable>();


	/**
	 * セットメソッド
	 *
	 * @param key キー
	 * @param parameter 格納情報
	 */
	public synchronized void put(String key, Serializable parameter) {
		// Only put is synchronized; get and toString read the map without the lock.
		parameters.put(key, parameter);
	}

	/**
	 * ゲットメソッド
	 *
	 * @param key キー
	 */
	public Serializable get(String key) {
		return parameters.get(key);
	}

	/**
	 * パラメータ情報参照
	 *
	 * @return 格納しているパラメータ情報
	 */
	public String toString() {

		StringBuilder st = new StringBuilder(getClass().getSimpleName());
		st.append(parameters);
		return st.toString();
	}

}
