/*
 * Defines the base name of the message property file and the keys of the log messages, as public
 * static final String constants. Each key is its field name with underscores turned into dots,
 * e.g. CB3_SESSION_001 gives "CB3.SESSION.001". Every key starts with a "CB3." segment that the
 * error codes lack, so the two sets of strings never collide. Serials have three digits and start
 * at 001 in each group. As compile-time constants, the values are copied into the classes that
 * read them, so those classes must be recompiled after a change.
 */
package jp.co.weltavo.cb3.util.logging;

/**
 * ログ出力メッセージの定義。
 * <br>メッセージ用プロパティの内容は、「構成要素.機能要素.連番」とする。
 */
public class LogMessageConstant {
	
	// メッセージ用プロパティファイル名
	public static final String CB3_MESSAGE_FILENAME = "logMessage";
	
	// 汎用ライブラリモジュール（Accessor）
	public static final String CB3_ACCESSOR_001 =				"CB3.ACCESSOR.001";
	/**
	 * Apart from the "CB3." prefix, these keys look like error codes, but the group sizes differ.
	 * For example, there are 15 DB access keys here and 31 DB error codes. The same serial in both
	 * classes therefore does not have to mean a related message.
	 */
	public static final String CB3_ACCESSOR_002 =				"CB3.ACCESSOR.002";
	
	
	// Aspect
	public static final String CB3_ASPECT_001 =				"CB3.ASPECT.001";
	/**
	 * Aspect keys run from 001 to 006. There is no ASPECT group among the error codes.
	 */
	public static final String CB3_ASPECT_002 =				"CB3.ASPECT.002";
	public static final String CB3_ASPECT_003 =				"CB3.ASPECT.003";
	public static final String CB3_ASPECT_004 =				"CB3.ASPECT.004";
	public static final String CB3_ASPECT_005 =				"CB3.ASPECT.005";
	public static final String CB3_ASPECT_006 =				"CB3.ASPECT.006";
	
	// 汎用ライブラリモジュール（Container）
	// Provider
	public static final String CB3_CONTAINER_PROVIDER_001 =				"CB3.CONTAINER.PROVIDER.001";
	public static final String CB3_CONTAINER_PROVIDER_002 =				"CB3.CONTAINER.PROVIDER.002";
	public static final String CB3_CONTAINER_PROVIDER_003 =				"CB3.CONTAINER.PROVIDER.003";

	// Service
	public static final String CB3_CONTAINER_SERVICE_001 =				"CB3.CONTAINER.SERVICE.001";
	public static final String CB3_CONTAINER_SERVICE_002 =				"CB3.CONTAINER.SERVICE.002";
	
	
	// 汎用ライブラリモジュール（Session）
	public static final String CB3_SESSION_001 =				"CB3.SESSION.001";
	public static final String CB3_SESSION_002 =				"CB3.SESSION.002";
	public static final String CB3_SESSION_003 =				"CB3.SESSION.003";
	public static final String CB3_SESSION_004 =				"CB3.SESSION.004";
	
	
	// 汎用ライブラリモジュール（Util）
	public static final String CB3_UTIL_001 =				"CB3.UTIL.001";
	/**
	 * Util keys run from 001 to 006, while there are eleven util error codes.
	 */
	public static final String CB3_UTIL_002 =				"CB3.UTIL.002";
	public static final String CB3_UTIL_003 =				"CB3.UTIL.003";
	public static final String CB3_UTIL_004 =				"CB3.UTIL.004";
	public static final String CB3_UTIL_005 =				"CB3.UTIL.005";
	public static final String CB3_UTIL_006 =				"CB3.UTIL.006";
	
	
	// DBアクセス
	public static final String CB3_ACCESSOR_DBACCESS_001 =				"CB3.ACCESSOR.DBACCESS.001";
	/**
	 * DB access keys run from 001 to 015. A new key takes the next serial, 016, so the keys
	 * already in use keep their strings.
	 */
	public static final String CB3_ACCESSOR_DBACCESS_002 =				"CB3.ACCESSOR.DBACCESS.002";
	public static final String CB3_ACCESSOR_DBACCESS_003 =				"CB3.ACCESSOR.DBACCESS.003";
	public static final String CB3_ACCESSOR_DBACCESS_004 =				"CB3.ACCESSOR.DBACCESS.004";
	public static final String CB3_ACCESSOR_DBACCESS_005 =				"CB3.ACCESSOR.DBACCESS.005";
	public static final String CB3_ACCESSOR_DBACCESS_006 =				"CB3.ACCESSOR.DBACCESS.006";
	public static final String CB3_ACCESSOR_DBACCESS_007 =				"CB3.ACCESSOR.DBACCESS.007";
	public static final String CB3_ACCESSOR_DBACCESS_008 =				"CB3.ACCESSOR.DBACCESS.008";
	public static final String CB3_ACCESSOR_DBACCESS_009 =				"CB3.ACCESSOR.DBACCESS.009";
	public static final String CB3_ACCESSOR_DBACCESS_010 =				"CB3.ACCESSOR.DBACCESS.010";
	public static final String CB3_ACCESSOR_DBACCESS_011 =				"CB3.ACCESSOR.DBACCESS.011";
	public static final String CB3_ACCESSOR_DBACCESS_012 =				"CB3.ACCESSOR.DBACCESS.012";
	public static final String CB3_ACCESSOR_DBACCESS_013 =				"CB3.ACCESSOR.DBACCESS.013";
	public static final String CB3_ACCESSOR_DBACCESS_014 =				"CB3.ACCESSOR.DBACCESS.014";
	public static final String CB3_ACCESSOR_DBACCESS_015 =				"CB3.ACCESSOR.DBACCESS.015";
	
	// ファイルアクセス
	public static final String CB3_ACCESSOR_FILEACCESS_001 =				"CB3.ACCESSOR.FILEACCESS.001";
	/**
	 * Unlike the error codes, file access keys are not split into FLAT, DELIMITED or FIXED groups.
	 * All 18 have the four-segment form "CB3.ACCESSOR.FILEACCESS." followed by a serial.
	 */
	public static final String CB3_ACCESSOR_FILEACCESS_002 =				"CB3.ACCESSOR.FILEACCESS.002";
	public static final String CB3_ACCESSOR_FILEACCESS_003 =				"CB3.ACCESSOR.FILEACCESS.003";
	public static final String CB3_ACCESSOR_FILEACCESS_004 =				"CB3.ACCESSOR.FILEACCESS.004";
	public static final String CB3_ACCESSOR_FILEACCESS_005 =				"CB3.ACCESSOR.FILEACCESS.005";
	public static final String CB3_ACCESSOR_FILEACCESS_006 =				"CB3.ACCESSOR.FILEACCESS.006";
	public static final String CB3_ACCESSOR_FILEACCESS_007 =				"CB3.ACCESSOR.FILEACCESS.007";
	public static final String CB3_ACCESSOR_FILEACCESS_008 =				"CB3.ACCESSOR.FILEACCESS.008";
	public static final String CB3_ACCESSOR_FILEACCESS_009 =				"CB3.ACCESSOR.FILEACCESS.009";
	public static final String CB3_ACCESSOR_FILEACCESS_010 =				"CB3.ACCESSOR.FILEACCESS.010";
	public static final String CB3_ACCESSOR_FILEACCESS_011 =				"CB3.ACCESSOR.FILEACCESS.011";
	public static final String CB3_ACCESSOR_FILEACCESS_012 =				"CB3.ACCESSOR.FILEACCESS.012";
	public static final String CB3_ACCESSOR_FILEACCESS_013 =				"CB3.ACCESSOR.FILEACCESS.013";
	public static final String CB3_ACCESSOR_FILEACCESS_014 =				"CB3.ACCESSOR.FILEACCESS.014";
	public static final String CB3_ACCESSOR_FILEACCESS_015 =				"CB3.ACCESSOR.FILEACCESS.015";
	public static final String CB3_ACCESSOR_FILEACCESS_016 =				"CB3.ACCESSOR.FILEACCESS.016";
	public static final String CB3_ACCESSOR_FILEACCESS_017 =				"CB3.ACCESSOR.FILEACCESS.017";
	public static final String CB3_ACCESSOR_FILEACCESS_018 =				"CB3.ACCESSOR.FILEACCESS.018";
	
	// ファイルアクセス（XML）
	public static final String CB3_ACCESSOR_FILEACCESS_XML_001 =				"CB3.ACCESSOR.FILEACCESS.XML.001";
	/**
	 * XML keys add one segment. A prefix test on "CB3.ACCESSOR.FILEACCESS." therefore matches
	 * these 8 keys as well as the 18 above, 26 in all.
	 */
	public static final String CB3_ACCESSOR_FILEACCESS_XML_002 =				"CB3.ACCESSOR.FILEACCESS.XML.002";
	public static final String CB3_ACCESSOR_FILEACCESS_XML_003 =				"CB3.ACCESSOR.FILEACCESS.XML.003";
	public static final String CB3_ACCESSOR_FILEACCESS_XML_004 =				"CB3.ACCESSOR.FILEACCESS.XML.004";
	public static final String CB3_ACCESSOR_FILEACCESS_XML_005 =				"CB3.ACCESSOR.FILEACCESS.XML.005";
	public static final String CB3_ACCESSOR_FILEACCESS_XML_006 =				"CB3.ACCESSOR.FILEACCESS.XML.006";
	public static final String CB3_ACCESSOR_FILEACCESS_XML_007 =				"CB3.ACCESSOR.FILEACCESS.XML.007";
	/**
	 * This is the last XML key. The next one would be CB3_ACCESSOR_FILEACCESS_XML_009 with value
	 * "CB3.ACCESSOR.FILEACCESS.XML.009".
	 */
	public static final String CB3_ACCESSOR_FILEACCESS_XML_008 =				"CB3.ACCESSOR.FILEACCESS.XML.008";

}
