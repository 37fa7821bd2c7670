/*
 * Holds the error codes as public static final String constants, grouped by library module and
 * then by function. Each value is its field name with underscores turned into dots, e.g.
 * ACCESSOR_DBACCESS_001 gives "ACCESSOR.DBACCESS.001". Each group counts its three-digit serial
 * from 001. The class keeps no state and has no methods, so callers read the fields directly with
 * no set-up call. Because the values are compile-time constant strings, javac copies them into
 * every class that reads them, so a changed value reaches a caller only once that caller is
 * recompiled too.
 */
package jp.co.weltavo.cb3.util.logging;

/**
 * エラーコードの定義。
 * <br>エラーコードの内容は、「構成要素.機能要素.連番」とする。
 */
public class ErrorCodeConstant {
	
	// 汎用ライブラリモジュール（Accessor）
	public static final String ACCESSOR_001 =				"ACCESSOR.001";
	/**
	 * ACCESSOR.002 sits directly under the module segment with no function segment, unlike the DB
	 * and file groups below. A code here split on dots gives two parts, while codes in those
	 * groups give three or more.
	 */
	public static final String ACCESSOR_002 =				"ACCESSOR.002";
	
	// DBアクセス
	public static final String ACCESSOR_DBACCESS_001 =		"ACCESSOR.DBACCESS.001";
	/**
	 * DB access codes run from 001 to 031 with no gaps. A new code takes the next serial, 032.
	 * Renumbering an existing field would change the string of a code already in use.
	 */
	public static final String ACCESSOR_DBACCESS_002 =		"ACCESSOR.DBACCESS.002";
	public static final String ACCESSOR_DBACCESS_003 =		"ACCESSOR.DBACCESS.003";
	public static final String ACCESSOR_DBACCESS_004 =		"ACCESSOR.DBACCESS.004";
	public static final String ACCESSOR_DBACCESS_005 =		"ACCESSOR.DBACCESS.005";
	public static final String ACCESSOR_DBACCESS_006 =		"ACCESSOR.DBACCESS.006";
	public static final String ACCESSOR_DBACCESS_007 =		"ACCESSOR.DBACCESS.007";
	public static final String ACCESSOR_DBACCESS_008 =		"ACCESSOR.DBACCESS.008";
	public static final String ACCESSOR_DBACCESS_009 =		"ACCESSOR.DBACCESS.009";
	public static final String ACCESSOR_DBACCESS_010 =		"ACCESSOR.DBACCESS.010";
	public static final String ACCESSOR_DBACCESS_011 =		"ACCESSOR.DBACCESS.011";
	public static final String ACCESSOR_DBACCESS_012 =		"ACCESSOR.DBACCESS.012";
	public static final String ACCESSOR_DBACCESS_013 =		"ACCESSOR.DBACCESS.013";
	public static final String ACCESSOR_DBACCESS_014 =		"ACCESSOR.DBACCESS.014";
	public static final String ACCESSOR_DBACCESS_015 =		"ACCESSOR.DBACCESS.015";
	public static final String ACCESSOR_DBACCESS_016 =		"ACCESSOR.DBACCESS.016";
	public static final String ACCESSOR_DBACCESS_017 =		"ACCESSOR.DBACCESS.017";
	public static final String ACCESSOR_DBACCESS_018 =		"ACCESSOR.DBACCESS.018";
	public static final String ACCESSOR_DBACCESS_019 =		"ACCESSOR.DBACCESS.019";
	public static final String ACCESSOR_DBACCESS_020 =		"ACCESSOR.DBACCESS.020";
	public static final String ACCESSOR_DBACCESS_021 =		"ACCESSOR.DBACCESS.021";
	public static final String ACCESSOR_DBACCESS_022 =		"ACCESSOR.DBACCESS.022";
	public static final String ACCESSOR_DBACCESS_023 =		"ACCESSOR.DBACCESS.023";
	public static final String ACCESSOR_DBACCESS_024 =		"ACCESSOR.DBACCESS.024";
	public static final String ACCESSOR_DBACCESS_025 =		"ACCESSOR.DBACCESS.025";
	public static final String ACCESSOR_DBACCESS_026 =		"ACCESSOR.DBACCESS.026";
	public static final String ACCESSOR_DBACCESS_027 =		"ACCESSOR.DBACCESS.027";
	public static final String ACCESSOR_DBACCESS_028 =		"ACCESSOR.DBACCESS.028";
	public static final String ACCESSOR_DBACCESS_029 =		"ACCESSOR.DBACCESS.029";
	public static final String ACCESSOR_DBACCESS_030 =		"ACCESSOR.DBACCESS.030";
	/**
	 * This is the last DB code. A prefix test on "ACCESSOR.DBACCESS." matches exactly the 31 codes
	 * from 001 to 031, because no other group contains the DBACCESS segment.
	 */
	public static final String ACCESSOR_DBACCESS_031 =		"ACCESSOR.DBACCESS.031";
	
	// ファイルアクセス（共通）
	public static final String ACCESSOR_FILEACCESS_001 =		"ACCESSOR.FILEACCESS.001";
	/**
	 * Common file access codes have three segments, for example "ACCESSOR.FILEACCESS.002". The
	 * FLAT, DELIMITED, FIXED and XML groups below extend the same "ACCESSOR.FILEACCESS." prefix. A
	 * prefix test on it therefore matches 10 + 17 + 7 + 10 + 42 = 86 codes, not only these ten.
	 */
	public static final String ACCESSOR_FILEACCESS_002 =		"ACCESSOR.FILEACCESS.002";
	public static final String ACCESSOR_FILEACCESS_003 =		"ACCESSOR.FILEACCESS.003";
	public static final String ACCESSOR_FILEACCESS_004 =		"ACCESSOR.FILEACCESS.004";
	public static final String ACCESSOR_FILEACCESS_005 =		"ACCESSOR.FILEACCESS.005";
	public static final String ACCESSOR_FILEACCESS_006 =		"ACCESSOR.FILEACCESS.006";
	public static final String ACCESSOR_FILEACCESS_007 =		"ACCESSOR.FILEACCESS.007";
	public static final String ACCESSOR_FILEACCESS_008 =		"ACCESSOR.FILEACCESS.008";
	public static final String ACCESSOR_FILEACCESS_009 =		"ACCESSOR.FILEACCESS.009";
	public static final String ACCESSOR_FILEACCESS_010 =		"ACCESSOR.FILEACCESS.010";
	
	// ファイルアクセス（Flat）
	public static final String ACCESSOR_FILEACCESS_FLAT_001 =		"ACCESSOR.FILEACCESS.FLAT.001";
	/**
	 * Codes at the FLAT level run from 001 to 017. The delimited and fixed-length groups below add
	 * one more segment under FLAT, so a value such as "ACCESSOR.FILEACCESS.FLAT.DELIMITED.001"
	 * still starts with "ACCESSOR.FILEACCESS.FLAT.".
	 */
	public static final String ACCESSOR_FILEACCESS_FLAT_002 =		"ACCESSOR.FILEACCESS.FLAT.002";
	public static final String ACCESSOR_FILEACCESS_FLAT_003 =		"ACCESSOR.FILEACCESS.FLAT.003";
	public static final String ACCESSOR_FILEACCESS_FLAT_004 =		"ACCESSOR.FILEACCESS.FLAT.004";
	public static final String ACCESSOR_FILEACCESS_FLAT_005 =		"ACCESSOR.FILEACCESS.FLAT.005";
	public static final String ACCESSOR_FILEACCESS_FLAT_006 =		"ACCESSOR.FILEACCESS.FLAT.006";
	public static final String ACCESSOR_FILEACCESS_FLAT_007 =		"ACCESSOR.FILEACCESS.FLAT.007";
	public static final String ACCESSOR_FILEACCESS_FLAT_008 =		"ACCESSOR.FILEACCESS.FLAT.008";
	public static final String ACCESSOR_FILEACCESS_FLAT_009 =		"ACCESSOR.FILEACCESS.FLAT.009";
	public static final String ACCESSOR_FILEACCESS_FLAT_010 =		"ACCESSOR.FILEACCESS.FLAT.010";
	public static final String ACCESSOR_FILEACCESS_FLAT_011 =		"ACCESSOR.FILEACCESS.FLAT.011";
	public static final String ACCESSOR_FILEACCESS_FLAT_012 =		"ACCESSOR.FILEACCESS.FLAT.012";
	public static final String ACCESSOR_FILEACCESS_FLAT_013 =		"ACCESSOR.FILEACCESS.FLAT.013";
	public static final String ACCESSOR_FILEACCESS_FLAT_014 =		"ACCESSOR.FILEACCESS.FLAT.014";
	public static final String ACCESSOR_FILEACCESS_FLAT_015 =		"ACCESSOR.FILEACCESS.FLAT.015";
	public static final String ACCESSOR_FILEACCESS_FLAT_016 =		"ACCESSOR.FILEACCESS.FLAT.016";
	public static final String ACCESSOR_FILEACCESS_FLAT_017 =		"ACCESSOR.FILEACCESS.FLAT.017";

	// 可変長ファイル
	public static final String ACCESSOR_FILEACCESS_FLAT_DELIMITED_001 =		"ACCESSOR.FILEACCESS.FLAT.DELIMITED.001";
	/**
	 * These codes have five segments: module, file access, flat, delimited and serial. The serial
	 * starts again at 001, so "ACCESSOR.FILEACCESS.FLAT.001" and
	 * "ACCESSOR.FILEACCESS.FLAT.DELIMITED.001" are different codes that differ only in the middle.
	 */
	public static final String ACCESSOR_FILEACCESS_FLAT_DELIMITED_002 =		"ACCESSOR.FILEACCESS.FLAT.DELIMITED.002";
	public static final String ACCESSOR_FILEACCESS_FLAT_DELIMITED_003 =		"ACCESSOR.FILEACCESS.FLAT.DELIMITED.003";
	public static final String ACCESSOR_FILEACCESS_FLAT_DELIMITED_004 =		"ACCESSOR.FILEACCESS.FLAT.DELIMITED.004";
	public static final String ACCESSOR_FILEACCESS_FLAT_DELIMITED_005 =		"ACCESSOR.FILEACCESS.FLAT.DELIMITED.005";
	public static final String ACCESSOR_FILEACCESS_FLAT_DELIMITED_006 =		"ACCESSOR.FILEACCESS.FLAT.DELIMITED.006";
	public static final String ACCESSOR_FILEACCESS_FLAT_DELIMITED_007 =		"ACCESSOR.FILEACCESS.FLAT.DELIMITED.007";
	
	// 固定長ファイル
	public static final String ACCESSOR_FILEACCESS_FLAT_FIXED_001 =		"ACCESSOR.FILEACCESS.FLAT.FIXED.001";
	/**
	 * Fixed-length codes run from 001 to 010. The same serial numbers appear in sibling groups, so
	 * a code is identified by its full string, not by its serial alone.
	 */
	public static final String ACCESSOR_FILEACCESS_FLAT_FIXED_002 =		"ACCESSOR.FILEACCESS.FLAT.FIXED.002";
	public static final String ACCESSOR_FILEACCESS_FLAT_FIXED_003 =		"ACCESSOR.FILEACCESS.FLAT.FIXED.003";
	public static final String ACCESSOR_FILEACCESS_FLAT_FIXED_004 =		"ACCESSOR.FILEACCESS.FLAT.FIXED.004";
	public static final String ACCESSOR_FILEACCESS_FLAT_FIXED_005 =		"ACCESSOR.FILEACCESS.FLAT.FIXED.005";
	public static final String ACCESSOR_FILEACCESS_FLAT_FIXED_006 =		"ACCESSOR.FILEACCESS.FLAT.FIXED.006";
	public static final String ACCESSOR_FILEACCESS_FLAT_FIXED_007 =		"ACCESSOR.FILEACCESS.FLAT.FIXED.007";
	public static final String ACCESSOR_FILEACCESS_FLAT_FIXED_008 =		"ACCESSOR.FILEACCESS.FLAT.FIXED.008";
	public static final String ACCESSOR_FILEACCESS_FLAT_FIXED_009 =		"ACCESSOR.FILEACCESS.FLAT.FIXED.009";
	public static final String ACCESSOR_FILEACCESS_FLAT_FIXED_010 =		"ACCESSOR.FILEACCESS.FLAT.FIXED.010";
	
	// XMLファイル
	public static final String ACCESSOR_FILEACCESS_XML_001 =		"ACCESSOR.FILEACCESS.XML.001";
	/**
	 * XML is the largest group, with 42 codes. It hangs directly off FILEACCESS rather than FLAT,
	 * so its values have four segments, as in "ACCESSOR.FILEACCESS.XML.002".
	 */
	public static final String ACCESSOR_FILEACCESS_XML_002 =		"ACCESSOR.FILEACCESS.XML.002";
	public static final String ACCESSOR_FILEACCESS_XML_003 =		"ACCESSOR.FILEACCESS.XML.003";
	public static final String ACCESSOR_FILEACCESS_XML_004 =		"ACCESSOR.FILEACCESS.XML.004";
	public static final String ACCESSOR_FILEACCESS_XML_005 =		"ACCESSOR.FILEACCESS.XML.005";
	public static final String ACCESSOR_FILEACCESS_XML_006 =		"ACCESSOR.FILEACCESS.XML.006";
	public static final String ACCESSOR_FILEACCESS_XML_007 =		"ACCESSOR.FILEACCESS.XML.007";
	public static final String ACCESSOR_FILEACCESS_XML_008 =		"ACCESSOR.FILEACCESS.XML.008";
	public static final String ACCESSOR_FILEACCESS_XML_009 =		"ACCESSOR.FILEACCESS.XML.009";
	public static final String ACCESSOR_FILEACCESS_XML_010 =		"ACCESSOR.FILEACCESS.XML.010";
	public static final String ACCESSOR_FILEACCESS_XML_011 =		"ACCESSOR.FILEACCESS.XML.011";
	public static final String ACCESSOR_FILEACCESS_XML_012 =		"ACCESSOR.FILEACCESS.XML.012";
	public static final String ACCESSOR_FILEACCESS_XML_013 =		"ACCESSOR.FILEACCESS.XML.013";
	public static final String ACCESSOR_FILEACCESS_XML_014 =		"ACCESSOR.FILEACCESS.XML.014";
	public static final String ACCESSOR_FILEACCESS_XML_015 =		"ACCESSOR.FILEACCESS.XML.015";
	public static final String ACCESSOR_FILEACCESS_XML_016 =		"ACCESSOR.FILEACCESS.XML.016";
	public static final String ACCESSOR_FILEACCESS_XML_017 =		"ACCESSOR.FILEACCESS.XML.017";
	public static final String ACCESSOR_FILEACCESS_XML_018 =		"ACCESSOR.FILEACCESS.XML.018";
	public static final String ACCESSOR_FILEACCESS_XML_019 =		"ACCESSOR.FILEACCESS.XML.019";
	public static final String ACCESSOR_FILEACCESS_XML_020 =		"ACCESSOR.FILEACCESS.XML.020";
	public static final String ACCESSOR_FILEACCESS_XML_021 =		"ACCESSOR.FILEACCESS.XML.021";
	public static final String ACCESSOR_FILEACCESS_XML_022 =		"ACCESSOR.FILEACCESS.XML.022";
	public static final String ACCESSOR_FILEACCESS_XML_023 =		"ACCESSOR.FILEACCESS.XML.023";
	public static final String ACCESSOR_FILEACCESS_XML_024 =		"ACCESSOR.FILEACCESS.XML.024";
	public static final String ACCESSOR_FILEACCESS_XML_025 =		"ACCESSOR.FILEACCESS.XML.025";
	public static final String ACCESSOR_FILEACCESS_XML_026 =		"ACCESSOR.FILEACCESS.XML.026";
	public static final String ACCESSOR_FILEACCESS_XML_027 =		"ACCESSOR.FILEACCESS.XML.027";
	public static final String ACCESSOR_FILEACCESS_XML_028 =		"ACCESSOR.FILEACCESS.XML.028";
	public static final String ACCESSOR_FILEACCESS_XML_029 =		"ACCESSOR.FILEACCESS.XML.029";
	public static final String ACCESSOR_FILEACCESS_XML_030 =		"ACCESSOR.FILEACCESS.XML.030";
	public static final String ACCESSOR_FILEACCESS_XML_031 =		"ACCESSOR.FILEACCESS.XML.031";
	public static final String ACCESSOR_FILEACCESS_XML_032 =		"ACCESSOR.FILEACCESS.XML.032";
	public static final String ACCESSOR_FILEACCESS_XML_033 =		"ACCESSOR.FILEACCESS.XML.033";
	public static final String ACCESSOR_FILEACCESS_XML_034 =		"ACCESSOR.FILEACCESS.XML.034";
	public static final String ACCESSOR_FILEACCESS_XML_035 =		"ACCESSOR.FILEACCESS.XML.035";
	public static final String ACCESSOR_FILEACCESS_XML_036 =		"ACCESSOR.FILEACCESS.XML.036";
	public static final String ACCESSOR_FILEACCESS_XML_037 =		"ACCESSOR.FILEACCESS.XML.037";
	public static final String ACCESSOR_FILEACCESS_XML_038 =		"ACCESSOR.FILEACCESS.XML.038";
	public static final String ACCESSOR_FILEACCESS_XML_039 =		"ACCESSOR.FILEACCESS.XML.039";
	public static final String ACCESSOR_FILEACCESS_XML_040 =		"ACCESSOR.FILEACCESS.XML.040";
	public static final String ACCESSOR_FILEACCESS_XML_041 =		"ACCESSOR.FILEACCESS.XML.041";
	/**
	 * This is the last XML code. The next one would be ACCESSOR_FILEACCESS_XML_043 with value
	 * "ACCESSOR.FILEACCESS.XML.043", which keeps the field name and value in step.
	 */
	public static final String ACCESSOR_FILEACCESS_XML_042 =		"ACCESSOR.FILEACCESS.XML.042";
	
	
	// 汎用ライブラリモジュール（Container）
	// Provider
	public static final String CONTAINER_PROVIDER_001 =				"CONTAINER.PROVIDER.001";
	/**
	 * Container codes start a new top-level segment, CONTAINER, with PROVIDER as the function.
	 * PROVIDER has three codes, 001 to 003.
	 */
	public static final String CONTAINER_PROVIDER_002 =				"CONTAINER.PROVIDER.002";
	public static final String CONTAINER_PROVIDER_003 =				"CONTAINER.PROVIDER.003";
	
	// Service
	public static final String CONTAINER_SERVICE_001 =				"CONTAINER.SERVICE.001";
	/**
	 * SERVICE has two codes, 001 and 002. Its serials repeat those of PROVIDER, so only the
	 * function segment tells "CONTAINER.SERVICE.001" apart from "CONTAINER.PROVIDER.001".
	 */
	public static final String CONTAINER_SERVICE_002 =				"CONTAINER.SERVICE.002";

	
	// 汎用ライブラリモジュール（Session）
	public static final String SESSION_001 =				"SESSION.001";
	/**
	 * Like ACCESSOR_001 and ACCESSOR_002, session codes have no function segment. They run from
	 * "SESSION.001" to "SESSION.004".
	 */
	public static final String SESSION_002 =				"SESSION.002";
	public static final String SESSION_003 =				"SESSION.003";
	public static final String SESSION_004 =				"SESSION.004";
	
	
	// 汎用ライブラリモジュール（Util）
	public static final String UTIL_001 =				"UTIL.001";
	/**
	 * Util codes have two segments and run from 001 to 011. All fields are static and final, so
	 * reading them needs no instance and cannot change them.
	 */
	public static final String UTIL_002 =				"UTIL.002";
	public static final String UTIL_003 =				"UTIL.003";
	public static final String UTIL_004 =				"UTIL.004";
	public static final String UTIL_005 =				"UTIL.005";
	public static final String UTIL_006 =				"UTIL.006";
	public static final String UTIL_007 =				"UTIL.007";
	public static final String UTIL_008 =				"UTIL.008";
	public static final String UTIL_009 =				"UTIL.009";
	public static final String UTIL_010 =				"UTIL.010";
	/**
	 * With 011 as the highest util serial, the three-digit format leaves room up to 999 before
	 * field names and values would need a wider serial.
	 */
	public static final String UTIL_011 =				"UTIL.011";

}
