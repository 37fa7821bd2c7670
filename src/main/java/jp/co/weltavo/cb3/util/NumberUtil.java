package jp.co.weltavo.cb3.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * 数値に関するユーティリティクラス
 */
public class NumberUtil {

	/**
	 * 書式パターンに従って数値文字列を解析します。<br>
	 * 文字列全体がパターンに合致しない場合はエラーとします。
	 *
	 * @param pattern DecimalFormatの書式パターン（例：#,##0.00）
	 * @param value 数値文字列
	 * @return 数値
	 * @throws ParseException 解析出来ない数値文字列が渡された場合
	 */
	public static BigDecimal parseBigDecimal(String pattern, String value) throws ParseException {
		DecimalFormat df = new DecimalFormat(pattern);
		// Makes parse return BigDecimal, which the cast below relies on, and avoids rounding
		// through double.
		df.setParseBigDecimal(true);
		ParsePosition pos = new ParsePosition(0);
		Number number = df.parse(value, pos);
		// DecimalFormat.parse stops at the first character it cannot use without failing. With
		// "#,##0.00", "1,234.5x" stops at index 7 of 8, so comparing against the length rejects
		// it.
		if (number == null || pos.getIndex() != value.length()) {
			// The error index is -1 when the parse stopped cleanly, so max picks the stop
			// position.
			throw new ParseException(value, Math.max(pos.getErrorIndex(), pos.getIndex()));
		}
		return (BigDecimal) number;
	}

	/**
	 * 書式パターンの小数桁数を返します。
	 *
	 * @param pattern DecimalFormatの書式パターン
	 * @return 小数桁数
	 */
	public static int getFractionDigits(String pattern) {
		// Counts optional digits too: "#,##0.00" and "0.##" both give 2.
		return new DecimalFormat(pattern).getMaximumFractionDigits();
	}

	/**
	 * 数値を指定の小数桁数の文字列（指数表記なし）にします。
	 *
	 * @param value 数値
	 * @param digits 小数桁数
	 * @return 数値文字列
	 */
	public static String numberToString(BigDecimal value, int digits) {
		// Rounds half up, then avoids exponent form. For example, 2.345 with 2 digits gives
		// "2.35", and 1E+3 with 0 digits gives "1000".
		return value.setScale(digits, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 数値文字列を書式パターンに従って整形します。
	 *
	 * @param pattern DecimalFormatの書式パターン
	 * @param value 数値文字列
	 * @return 整形した文字列
	 * @throws NumberFormatException 数値文字列でない場合
	 */
	public static String formatNumber(String pattern, String value) {
		// DecimalFormat rounds half even by default. For example, "0.0" with "2.25" gives "2.2",
		// unlike numberToString's half up.
		return new DecimalFormat(pattern).format(new BigDecimal(value));
	}
}
