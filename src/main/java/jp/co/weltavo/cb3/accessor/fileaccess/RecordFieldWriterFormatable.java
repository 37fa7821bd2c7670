package jp.co.weltavo.cb3.accessor.fileaccess;

import jp.co.weltavo.cb3.exception.DataFormatException;

/**
 * ファイルにレコードを書き込みする際に、各フィールドに対して、データのフォーマッティングを行うインターフェースです。
 * 
 */
public interface RecordFieldWriterFormatable {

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
    public String padding(String length, String algin, String padding, String data) throws DataFormatException;
	
    /**
     * フィールドの書式、型に従って、データをフォーマッティングします。<br/>
     * 注）このメソッドでは、BigDecimalからNumber型Patternへの変換の際に、<br/>
     * エラーが発生する可能性があります。そのため、BigDecimalに変換できないデータは<br/>
     * 生成しないように注意してください。
     * 
     * @param formatPattern
     *            書式パターン型型はnumberの場合 #,##,##0 等の記号で変換の形式を表す。 dateの場合 "yyyy/MM/dd"
     *            等の記号で変換の形式を表す。 また、nullで渡された場合はフォーマッティングは行わない。
     * @param type
     *            型 タイプ型は数値の場合、"number"日付の場合、"date" のどちらかを指定します。
     * @param data
     * @return フォーマッティングされたデータ
     * @throws DataFormatException
     */
    public String format(String formatPattern, String type, String data) throws DataFormatException;
}
