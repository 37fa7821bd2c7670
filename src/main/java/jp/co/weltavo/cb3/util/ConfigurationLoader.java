/*
 * Builds a bean tree from a definition XML by applying a Commons Digester rule file, with both
 * files found on the class path. Each failure becomes a specific configuration exception that
 * carries a formatted message, is logged at info level, and is thrown. The failures covered are a
 * missing file, a rule file the digester cannot load, an I/O error, malformed XML, other parse
 * errors, and a definition that yields no root bean.
 */
package jp.co.weltavo.cb3.util;

import java.io.IOException;
import java.net.URL;

import jp.co.weltavo.cb3.exception.ConfigFileDefinitionException;
import jp.co.weltavo.cb3.exception.ConfigFileIOException;
import jp.co.weltavo.cb3.exception.ConfigFileNotFoundException;
import jp.co.weltavo.cb3.exception.ConfigFileParseException;
import jp.co.weltavo.cb3.exception.ConfigurationRuntimeException;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * 定義ファイルをルールファイルに従ってBeanに読み込むクラス<br>
 * ルールファイル（Commons Digesterのxmlrules形式）と定義ファイルはクラスパス上から取得する。
 */
public class ConfigurationLoader {

	private static final Log LOG = LogFactory.getLog(ConfigurationLoader.class);

	/**
	 * Messages come from the logMessage resource bundle and are prefixed with whichever job and
	 * service identifiers are currently set.
	 */
	private static final LogMessageFactory MESSAGE =
		new LogMessageFactory("logMessage");

	/**
	 * 定義ファイルを読み込み、ルートのBeanを返します。
	 *
	 * @param ruleFile ルールファイル名（クラスパス上）
	 * @param definitionFile 定義ファイル名（クラスパス上）
	 * @return ルールファイルで生成されたルートのBean
	 * @throws ConfigFileNotFoundException ルールファイルまたは定義ファイルが見つからない場合
	 * @throws ConfigFileDefinitionException ルールファイルの定義に誤りがある場合
	 * @throws ConfigFileIOException 読み込み中に入出力エラーが発生した場合
	 * @throws ConfigFileParseException 定義ファイルが整形式のXMLでない場合
	 */
	public static Object load(String ruleFile, String definitionFile)
			throws ConfigFileNotFoundException, ConfigFileDefinitionException,
			ConfigFileIOException, ConfigFileParseException {

		// Both URLs are resolved before the digester is built, and a missing rule file is reported
		// first. The two not-found cases share one message key but carry different error codes.
		URL ruleUrl = getResource(ruleFile, "UTIL.001");
		URL definitionUrl = getResource(definitionFile, "UTIL.002");

		Digester digester;
		try {
			digester = DigesterLoader.createDigester(ruleUrl);
		} catch (RuntimeException e) {
			throw fail(new ConfigFileDefinitionException(MESSAGE.getErrorMessage(
					"UTIL.003", "CB3.UTIL.003", ruleFile, definitionFile), e));
		}

		// DTD・スキーマはクラスパス上のschema/配下から解決する
		ValidationEntityResolver resolver = new ValidationEntityResolver();
		resolver.setXmlFile(definitionUrl);
		digester.setEntityResolver(resolver);

		Object root;
		try {
			root = digester.parse(definitionUrl.toString());
		} catch (IOException e) {
			throw fail(new ConfigFileIOException(MESSAGE.getErrorMessage(
					"UTIL.004", "CB3.UTIL.004", definitionFile), e));
		} catch (SAXParseException e) {
			// SAXParseException is a subclass of SAXException, so this clause must stay above the
			// general one; otherwise malformed XML would be reported as a definition error.
			throw fail(new ConfigFileParseException(MESSAGE.getErrorMessage(
					"UTIL.005", "CB3.UTIL.005", definitionFile), e));
		} catch (SAXException e) {
			throw fail(new ConfigFileDefinitionException(MESSAGE.getErrorMessage(
					"UTIL.006", "CB3.UTIL.003", ruleFile, definitionFile), e));
		}

		// ルールに合致する要素が無い場合
		if (root == null) {
			throw fail(new ConfigFileDefinitionException(MESSAGE.getErrorMessage(
					"UTIL.007", "CB3.UTIL.003", ruleFile, definitionFile)));
		}
		return root;
	}

	/**
	 * クラスパス上のファイルのURLを返します。
	 *
	 * @param name ファイル名
	 * @param errorCode 見つからない場合のエラーコード
	 * @return URL
	 * @throws ConfigFileNotFoundException ファイルが見つからない場合
	 */
	private static URL getResource(String name, String errorCode) throws ConfigFileNotFoundException {
		// A null name is treated as not found instead of being passed to the class loader.
		URL url = (name == null) ? null : ConfigurationLoader.class.getClassLoader().getResource(name);
		if (url == null) {
			throw fail(new ConfigFileNotFoundException(
					MESSAGE.getErrorMessage(errorCode, "CB3.UTIL.002", name)));
		}
		return url;
	}

	/**
	 * 例外をログに出力して返します。
	 *
	 * @param ex 例外
	 * @return 引数の例外
	 */
	private static ConfigurationRuntimeException fail(ConfigurationRuntimeException ex) {
		// Returning the exception lets callers write throw fail(...), so the compiler still sees
		// each failing branch end in a throw.
		LOG.info(ex.getMessage(), ex);
		return ex;
	}
}
