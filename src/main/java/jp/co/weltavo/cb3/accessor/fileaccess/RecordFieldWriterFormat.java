/*
 * Prepares field values for writing to a file. format takes a value in normalized form and renders
 * it with a number or date pattern, the reverse of the reader-side formatter. padding fills a
 * value out to a fixed byte length with a one-byte character, placing the data at the start or the
 * end. The file path and field name are used only in error messages, and each rejected input is
 * logged at info level and thrown as a DataFormatException.
 */
package jp.co.weltavo.cb3.accessor.fileaccess;

import java.util.Arrays;
import java.util.Date;

import jp.co.weltavo.cb3.exception.DataFormatException;
import jp.co.weltavo.cb3.util.DateUtil;
import jp.co.weltavo.cb3.util.NumberUtil;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ファイルにレコードを書き込みする際に、各フィールドに対して、データフォーマッティングを行うクラスです。
 * 
 */
public class RecordFieldWriterFormat implements RecordFieldWriterFormatable {
	private static final Log LOG = LogFactory.getLog(RecordFieldWriterFormat.class);
	private static final LogMessageFactory MESSAGE = new LogMessageFactory(
			"logMessage");
	private String filepath = null; 
	private String field = null; 

	/**
	 * エラーメッセージに使用するファイルパスとフィールド名を設定します。
	 * @param filepath ファイルパス
	 * @param field フィールド名
	 */
	public RecordFieldWriterFormat(String filepath, String field) {
		this.filepath = filepath;
		this.field = field;
	}

	/**
	 * フィールドの書式、型に従って、データをフォーマッティングします。
	 * 
	 * @param formatPattern
	 *            書式パターン型型はnumberの場合 #,##,##0 等の記号で変換の形式を表す。
	 *            dateの場合は "yyyy/MM/dd" 等の記号で変換の形式を表す。
	 *            また、nullで渡された場合はフォーマッティングは行わない。
	 * @param type
	 *            型 タイプ型は数値の場合、"number"日付の場合、"date" のどちらかを指定します。
	 * @param data
	 * @return フォーマッティングされたデータ
	 * @throws DataFormatException
	 */
	public String format(String formatPattern, String type, String data)
			throws DataFormatException {
		String retValue = null;
		// Blank or null data is returned unchanged before the type is checked, so a bad type is
		// only reported for non-blank values.
		if (data == null || data.trim().length() == 0) {
			retValue = data;
		} else if (formatPattern == null || formatPattern.length() == 0) {
			retValue = data;
		} else if (type == null
				|| (!type.equalsIgnoreCase(RecordFieldConstants.TYPE_NUMBER) && !type
						.equalsIgnoreCase(RecordFieldConstants.TYPE_DATE))) {
			String messageId = "CB3.ACCESSOR.FILEACCESS.008";
			DataFormatException ex = new DataFormatException(MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.005",
					messageId, filepath, field, type));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		} else {
			try {
				if (type.equalsIgnoreCase(RecordFieldConstants.TYPE_NUMBER)) {
					// Numbers are formatted directly from their string form by the pattern.
					retValue = NumberUtil.formatNumber(formatPattern, data);
				} else {
					// The input date is expected in DateUtil's default layout and is output in the
					// pattern, the reverse of the reader's date step.
					Date date = DateUtil.parseDate(data);
					retValue = DateUtil.formatDate(date, formatPattern);
				}
			} catch (Exception e) {
				String messageId = "CB3.ACCESSOR.FILEACCESS.007";
				DataFormatException ex = new DataFormatException(MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.006",
						messageId, field, data, formatPattern));
				LOG.info(ex.getMessage(), ex);
				throw ex;
			}
		}
		return retValue;
	}

	/**
	 * パディング処理
	 * fieldの文字列内の文字不足を引数のパラメータを基に文字をパディングします。<br/>
	 * 例：data="aa" length="4" algin="left" padding="0" retValue="aa00"<br/>
	 * 例：data="aa" length="4" algin="right" padding="0" retValue="00aa"<br/>
	 * @param algin 文字のパディングを左寄せ（left）にするのか右寄せ（right）にするのかを指定します。<br/>
	 * @param padding パディングの文字。
	 * @param length パディング後の最終文字数（バイト数）を設定します。
	 * @throws DataFormatException
	 */
	public String padding(String length, String algin, String padding, String data) throws DataFormatException {


		// A null value becomes an empty string. A fully specified call then returns a field made
		// only of padding, and an incomplete call returns "" rather than null.
		if (data == null) {
			data = new String();
		} 
		
		// 引数チェック
		if (length == null || length.trim().length() == 0 ||
				 algin == null || algin.trim().length() == 0 ||
				 padding == null || padding.length() == 0) {
			return data;
		}
		
		
		if (!algin.equalsIgnoreCase(RecordFieldConstants.ALGIN_LEFT) && !algin.equalsIgnoreCase(RecordFieldConstants.ALGIN_RIGHT)) {
			String messageId = "CB3.ACCESSOR.FILEACCESS.011";
			DataFormatException ex = new DataFormatException(MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.007",
				messageId,filepath, field, algin));
				LOG.info(ex.getMessage(), ex);
			throw ex;
		}
		
		if (padding.getBytes().length > 1) {
			// 複数バイトのパディング文字が指定された場合は、エラーとする。
			String messageId = "CB3.ACCESSOR.FILEACCESS.012";
			DataFormatException ex = new DataFormatException(MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.008",
					messageId, filepath, field, padding));
				LOG.info(ex.getMessage(), ex);
				throw ex;
		}
		
		int iLength = 0;
		try{
			// A non-numeric length is an error. A negative length gets past this point but always
			// fails the byte-length check below.
			iLength= Integer.parseInt(length);
		}catch(NumberFormatException e){
			String messageId = "CB3.ACCESSOR.FILEACCESS.012";
			DataFormatException ex = new DataFormatException(MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.009",
					messageId, filepath, field, length));
				LOG.info(ex.getMessage(), ex);
				throw ex;
		}
		
		// Lengths are compared in bytes of the platform default charset, so multi-byte characters
		// use up more of the field width.
		if (data.getBytes().length > iLength) {
			// fieldの長さ(バイト)がlengthを超える場合はエラーとする。
			String messageId = "CB3.ACCESSOR.FILEACCESS.014";
			DataFormatException ex = new DataFormatException(MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.010",
					messageId, data, filepath, field, length));
				LOG.info(ex.getMessage(), ex);
				throw ex;
		}
		

		char[] dataCharArr = data.toCharArray(); // dataをchar配列へ変換。
		// Takes away the extra bytes of multi-byte characters so the result has iLength bytes. For
		// example, "aあ" is 4 bytes and 2 chars in UTF-8, so length 6 gives 6-(4-2)=4 chars, that
		// is the data plus two padding characters. The check above guarantees this is never less
		// than the data's char count.
		int retCharLength = iLength - (data.getBytes().length - dataCharArr.length);	// 複数bytesの文字は(文字数!=bytes)になるのでそこも含めた長さを計算する。
		char[] retCharArr = new char[retCharLength];
		// The whole array starts as padding, and the data is then copied over the part it
		// occupies.
		Arrays.fill(retCharArr, padding.charAt(0));
		
		if(algin.equalsIgnoreCase(RecordFieldConstants.ALGIN_LEFT)){
			// 左寄せ：データを先頭に配置し、残りをパディング文字で埋める。
			System.arraycopy(dataCharArr, 0, retCharArr, 0, dataCharArr.length);
		}else{
			// 右寄せ：データを末尾に配置し、前をパディング文字で埋める。
			System.arraycopy(dataCharArr, 0, retCharArr, retCharArr.length - dataCharArr.length, dataCharArr.length);
		}

		return String.valueOf(retCharArr);
	}


}
