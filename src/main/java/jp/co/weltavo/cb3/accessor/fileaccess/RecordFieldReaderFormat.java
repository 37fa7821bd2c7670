/*
 * Cleans up field values read from a file. trim strips a one-byte padding character from the side
 * opposite the data's alignment. format parses the value with a number or date pattern and writes
 * it back in a normalized form: numbers keep the pattern's fraction digits, and dates use
 * DateUtil's default layout. The file path and field name given at construction appear only in
 * error messages. Every rejected input is logged at info level and thrown as a
 * DataFormatException.
 */
package jp.co.weltavo.cb3.accessor.fileaccess;

import java.math.BigDecimal;
import java.util.Date;

import jp.co.weltavo.cb3.exception.DataFormatException;
import jp.co.weltavo.cb3.util.DateUtil;
import jp.co.weltavo.cb3.util.NumberUtil;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ファイルからレコードを読み込みする際に、各フィールドに対して、指定された形式に従い、データフォーマッティングを行うクラスです。
 * 
 */
public class RecordFieldReaderFormat implements RecordFieldReaderFormatable {
	private static final Log LOG = LogFactory.getLog(RecordFieldReaderFormat.class);
	private static final LogMessageFactory MESSAGE = new LogMessageFactory(
			"logMessage");
	private String filepath = null; 
	private String field = null; 

	/**
	 * エラーメッセージに使用するファイルパスとフィールド名を設定します。
	 * @param filepath ファイルパス
	 * @param field フィールド名
	 */
	public RecordFieldReaderFormat(String filepath, String field) {
		this.filepath = filepath;
		this.field = field;
	}

	/**
	 * フィールドの書式、型に従って、データをフォーマッティングします。<br />
	 * <br />
	 * 注）FormatPatternからBigDecimalへの変換でエラーが発生した場合、<br />
	 * BigDecimalに変換できないデータが存在する可能性が考えられます。
	 * 
	 * @param formatPattern
	 *            書式パターン型 型はタイプが数値の場合 #,##,##0 等の記号で変換の形式を表す。<br/>
	 *            型がタイプが日付の場合 "yyyy/MM/dd" 等の記号で変換の形式を表す。<br/>
	 *            また、nullで渡された場合はフォーマッティングは行わない。
	 * @param type
	 *            型 タイプ型は数値の場合、"number"日付の場合、"date"
	 *            のどちらかを指定します。
	 * @param data
	 *            データ型
	 * @return フォーマッティングされたデータ
	 * @throws DataFormatException
	 */
	public String format(String formatPattern, String type, String data)
			throws DataFormatException {
		String retValue = null;
		// Blank or null data passes through before the type is checked, so an invalid type goes
		// unnoticed for empty fields.
		if (data == null || data.trim().length() == 0) {
			retValue = data;
		} else if (formatPattern == null || formatPattern.length() == 0) {
			retValue = data;
		} else if (type == null
				|| (!type.equalsIgnoreCase(RecordFieldConstants.TYPE_NUMBER) && !type
						.equalsIgnoreCase(RecordFieldConstants.TYPE_DATE))) {
			DataFormatException ex = new DataFormatException(MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.001",
				"CB3.ACCESSOR.FILEACCESS.008",filepath, field, type));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		} else {
			try {
				// Any type other than number, ignoring case, reaches this point only as date,
				// because the branch above already rejected everything else.
				if (type.equalsIgnoreCase(RecordFieldConstants.TYPE_NUMBER)) {
					BigDecimal bNum = NumberUtil.parseBigDecimal(formatPattern, data);
					// Parses the text with the pattern, then prints it with only the pattern's
					// number of fraction digits.
					retValue = NumberUtil.numberToString(bNum, NumberUtil.getFractionDigits(formatPattern));
				} else {
					Date date = DateUtil.parseDate(data, formatPattern);
					// The date is parsed with the given pattern but printed in DateUtil's default
					// layout, not in the pattern.
					retValue = DateUtil.formatDate(date);
				}
			} catch (Exception e) {
				DataFormatException ex = new DataFormatException(MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.002",
						"CB3.ACCESSOR.FILEACCESS.007",field, data, formatPattern));
				LOG.info(ex.getMessage(), ex);
				throw ex;
			}
		}
		return retValue;
	}

	/**
	 * トリム文字処理
	 * fieldの文字列から指定された文字のみをトリムします。
	 * 引数alginと引数paddingを基に文字をトリムします。<br/>
	 * 例：data="00aa000" algin="left" padding="0" retValue="00aa"<br/>
	 * 例：data="00aa000" algin="right" padding="0" retValue="aa000" <br/>
	 * @param algin データの寄せ方向の指定。（left：右端をトリム, right：左端をトリム）
	 * @param padding トリムする際のキーとなる１バイトの文字。
	 * @throws DataFormatException
	 */
	public String trim(String algin, String padding, String data) throws DataFormatException {
		String retValue = null;

		// A null value is returned at once, before the alignment and padding arguments are
		// checked.
		if(data == null){
			return null;
		}

		// 引数チェック 
		if (algin == null || algin.trim().length() == 0 ||
			 padding == null || padding.length() == 0) {
			retValue = data;
			return retValue;
		}
		
		if (!algin.equalsIgnoreCase(RecordFieldConstants.ALGIN_LEFT) && !algin.equalsIgnoreCase(RecordFieldConstants.ALGIN_RIGHT)) {
			DataFormatException ex = new DataFormatException(MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.003",
				"CB3.ACCESSOR.FILEACCESS.011",filepath, field, algin));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

		// getBytes uses the platform default charset, so a character that takes more than one byte
		// in that charset is rejected.
		if (padding.getBytes().length > 1) {
			// 複数バイトのパディング文字が指定された場合は、エラーとする。
			DataFormatException ex = new DataFormatException(MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.004",
				"CB3.ACCESSOR.FILEACCESS.012",filepath, field, padding));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

		char paddingChar = padding.charAt(0);
		// Walks back from the end while characters match, leaving index at the first character of
		// the trailing run. For "00aa000" the loop stops at i=3, so index is 4 and the result is
		// "00aa". A value made only of padding becomes "".
		if (algin.equalsIgnoreCase(RecordFieldConstants.ALGIN_LEFT)) {
			// 右端のパディング文字を除いた文字列を返す
			int index = data.length(); 
			for (int i = data.length() - 1; i >= 0 && data.charAt(i) == paddingChar; i--) {
				index = i;
			}
			retValue = data.substring(0, index);
		} else {
			// 左端のパディング文字を除いた文字列を返す
			int index = -1; // ０オリジン
			// index ends on the last character of the leading run, or stays at -1 if there is
			// none. For "00aa000" it stops at 1, so substring(2) returns "aa000".
			for (int i = 0; i <= data.length() - 1 && data.charAt(i) == paddingChar; i++) {
				index = i;
			}
			retValue = data.substring(index + 1); // indexより後ろのデータを抽出。
		}
		return retValue;
	}

}
