package jp.co.weltavo.cb3.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日付に関するユーティリティクラス
 */
public class DateUtil {

	/**
	 * 日付デフォルトパターン
	 */
	public static final String DEFAUL_PATTERN = "yyyy/MM/dd HH:mm:ss";

	/**
	 * ミリ秒まで含んだ日付デフォルトパターン
	 */
	public static final String DEFAUL_TIMESTAMP_PATTERN = "yyyy/MM/dd HH:mm:ss.SSS";

	/**
	 * 日付文字列を日付に変換<br>
	 * 日付文字列のパターンデフォルトはyyyy/MM/dd HH:mm:ss<br>
	 * 寛容パースモードとして解釈<br>
	 *
	 * @param value 日付文字列
	 * @return 日付
	 * @throws ParseException 解析出来ない日付文字列が渡された場合
	 */
	public static Date parseDate(String value) throws ParseException {
		return parseDate(value, DEFAUL_PATTERN, true);
	}

	/**
	 * 日付文字列を日付に変換<br>
	 * 寛容パースモードとして解釈
	 *
	 * @param value 日付文字列
	 * @param format 日付文字列のフォーマット形式
	 * @return 日付
	 * @throws ParseException 解析出来ない日付文字列が渡された場合
	 */
	public static Date parseDate(String value, String format) throws ParseException {
		return parseDate(value, format, true);
	}

	/**
	 * 日付文字列を日付に変換<br>
	 *
	 * @param value 日付文字列
	 * @param format 日付文字列のフォーマット形式
	 * @param lenient true：寛容パースモード（ゆるやかに解析する：日付が飛んだ場合でも補正）<br>
	 *                false：妥協無しパースモード（厳密にパースする）
	 * @return 日付
	 * @throws ParseException 解析出来ない日付文字列が渡された場合
	 */
	public static Date parseDate(String value, String format, boolean lenient) throws ParseException {
		// A new SimpleDateFormat is made per call because instances are not thread-safe.
		SimpleDateFormat df = new SimpleDateFormat(format);
		// With lenient true, "2024/02/30 00:00:00" rolls over to March 1; with false it throws
		// ParseException.
		df.setLenient(lenient);
		// A null value yields null instead of an exception.
		return value != null ? df.parse(value): null;
	}

	/**
	 * 日付を日付文字列化
	 * 日付文字列のパターンデフォルトはyyyy/MM/dd HH:mm:ss
	 *
	 * @param date 日付
	 * @return 日付文字列（日付がNULLの場合はNULL）
	 * @throws IllegalArgumentException フォーマット形式が不正な場合
	 */
	public static String formatDate(Date date) throws IllegalArgumentException {
		return formatDate(date, DEFAUL_PATTERN);
	}

	/**
	 * 日付を日付文字列化<br>
	 *
	 * @param date 日付
	 * @param format 日付文字列のフォーマット形式
	 * @return 日付文字列（日付がNULLの場合はNULL）
	 * @throws IllegalArgumentException フォーマット形式が不正な場合
	 */
	public static String formatDate(Date date, String format)
			throws IllegalArgumentException {
		if(date == null) {
			return null;
		}

		SimpleDateFormat df;
		// A null format falls back to the default pattern rather than failing.
		if(format != null) {
			df = new SimpleDateFormat(format);
		} else {
			df = new SimpleDateFormat(DEFAUL_PATTERN);
		}

		return df.format(date);
	}

	/**
	 * Timestamp型の時間を文字列化<br>
	 * 日付文字列のパターンデフォルトはyyyy/MM/dd HH:mm:ss.SSS
	 *
	 * @param timestamp タイムスタンプ
	 * @return 日付文字列
	 */
	public static String formatTimestamp(Timestamp timestamp)
			throws IllegalArgumentException {
		return formatTimestamp(timestamp, DEFAUL_TIMESTAMP_PATTERN);
	}

	/**
	 * Timestamp型の時間を文字列化<br>
	 *
	 * @param timestamp タイムスタンプ
	 * @param format タイムスタンプ形式
	 * @return 日付文字列
	 */
	public static String formatTimestamp(Timestamp timestamp, String format)
			throws IllegalArgumentException {
		if(timestamp == null) {
			return null;
		}

		SimpleDateFormat df;
		if(format != null) {
			df = new SimpleDateFormat(format);
		} else {
			df = new SimpleDateFormat(DEFAUL_TIMESTAMP_PATTERN);
		}

		// The default pattern formats milliseconds only; Timestamp nanoseconds beyond that are
		// dropped.
		return df.format(timestamp);
	}

}
