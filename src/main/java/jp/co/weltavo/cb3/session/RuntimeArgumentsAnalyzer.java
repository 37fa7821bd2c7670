/*
 * Splits a main-method argument array into two parts: reserved options, each a keyword token
 * followed by a value token, and, after the -AppParams marker, user key=value pairs. Both phases
 * share one iterator, so runtime parsing starts right after -AppParams. The constructor runs the
 * whole parse, and the getters only read the results. A duplicate or valueless reserved keyword,
 * an unknown leading token, or a pair without '=' stops construction with
 * RuntimeArgumentsAnalyzeException.
 */
package jp.co.weltavo.cb3.session;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.weltavo.cb3.exception.RuntimeArgumentsAnalyzeException;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

/**
 * 起動パラメータ解析クラス
 */
public class RuntimeArgumentsAnalyzer {

	/*
	 *  -AppParams キーワード
	 */
	public static final String APP_PARAM_KEY = "-AppParams";

	/*
	 *   実行時パラメータ
	 */
	private RuntimeParameters runtimeParameters = null;
	/*
	 *  予約パラメータ
	 */
	private Map<String, String> reservedParameters = new HashMap<String, String>();
	/*
	 *   ログクラス
	 */
	private static final LogMessageFactory MESSAGE =
			new LogMessageFactory("logMessage");

	/**
	 * コンストラクタ<br>
	 * 引数listでは、<br>
	 * ・最初に予約パラメータが格納されていること<br>
	 * ・予約パラメータ指定にAppParamsが存在した場合、<br>
	 *     当該キーワード以降は実行時パラメータとして、解析する<br>
	 *     ※AppParams指定後（：利用者定義のパラメータ）では、<br>
	 *       -<?文字列>が指定された場合の注意は特に行わない<br>
	 * ・実行時パラメータはkey=value形式となっていることが前提となっており、<br>
	 *   '='を含まないパラメータの場合、例外を送出する<br>
	 *
	 *
	 * @param args sys main の引数群
	 * @param reservedKeywords 予約パラメータ群
	 */
	public RuntimeArgumentsAnalyzer(String[] args, String... reservedKeywords) {
		analizeParameters(args, reservedKeywords);
	}

	/**
	 * 実行時パラメータ取得
	 *
	 * @return 実行時パラメータ
	 */
	public RuntimeParameters getRuntimeParameters() {
		// Never null once constructed: without -AppParams the iterator is already exhausted, so an
		// empty RuntimeParameters is built.
		return runtimeParameters;
	}
	/**
	 * 予約パラメータ値取得
	 *
	 * @param key 予約パラメータ名
	 * @return 予約パラメータ値
	 */
	public String getReservedParameter(String key) {
		return reservedParameters.get(key);
	}

	/*
	 * 実行時引数解析<br>
	 * arguments の分解
	 *
	 * @param args systemの入力パラメータ
	 * @param reservedKeywords 予約パラメータ群
	 */
	private void analizeParameters(String[] args, String... reservedKeywords) {

		//予約キーワード
		List<String> reservedKeys = Arrays.asList(reservedKeywords);
		//systemから渡されたパラメータ
		Iterator<String> it =  Arrays.asList(args).iterator();

		/*
		 * 予約パラメータ解析
		 */
		while(it.hasNext()) {
			String key = it.next();
			// Reserved keywords are tested before -AppParams. Example: with reserved "-id" and
			// args ["-id", "X", "-AppParams", "a=1"], -id=X is stored, the loop stops at
			// -AppParams, and a=1 follows as a runtime pair.
			if(reservedKeys.contains(key)) {
				// The next token is taken as the value without checks, even if it is another
				// keyword or -AppParams.
				if(it.hasNext()) {
					if(reservedParameters.containsKey(key)) {
						// 既に登録済のため、多重定義エラーとする
						throw new RuntimeArgumentsAnalyzeException(
								MESSAGE.getErrorMessage("SESSION.001", "CB3.SESSION.001", key));
					}
					// 予約パラメータ値の設定
					reservedParameters.put(key, it.next());
				} else {
					// 値が存在しない
					throw new RuntimeArgumentsAnalyzeException(
							MESSAGE.getErrorMessage("SESSION.002", "CB3.SESSION.002", key));
				}
			} else if (APP_PARAM_KEY.equals(key)) {
				// 実行時パラメータの解析
				break;
			} else {
				// 予約パラメータでも-AppParamsでもない
				throw new RuntimeArgumentsAnalyzeException(
						MESSAGE.getErrorMessage("SESSION.003", "CB3.SESSION.003", key));
			}
		}

		/*
		 * 実行時パラメータ解析
		 */
		analyzeRuntimeParameters(it);
	}


	/*
	 * 実行時パラメータ解析
	 */
	private void analyzeRuntimeParameters(Iterator<String> it) {

		//実行時パラメータ
		Map<String, String> runParameters = new HashMap<String, String>();
		while(it.hasNext()) {
			String parameter = it.next();
			// Splits at the first '=', so "url=a=b" gives key "url" and value "a=b"; "k=" gives an
			// empty value and "=v" an empty key.
			int index = parameter.indexOf('=');
			if (index < 0)  {
				// key = value が存在しない
				throw new RuntimeArgumentsAnalyzeException(
						MESSAGE.getErrorMessage("SESSION.004", "CB3.SESSION.004", parameter));
			}
			String key = parameter.substring(0, index);
			String value = parameter.substring(index + 1);
			// A repeated key keeps its last value.
			runParameters.put(key, value);
		}

		runtimeParameters = new RuntimeParameters(runParameters);

	}

}
