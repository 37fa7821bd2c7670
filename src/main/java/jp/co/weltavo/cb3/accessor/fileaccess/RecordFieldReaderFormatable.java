package jp.co.weltavo.cb3.accessor.fileaccess;

import jp.co.weltavo.cb3.exception.DataFormatException;

/**
 * ファイルからレコードを読み込みする際に、各フィールドに対して、データのフォーマッティングを行うインターフェースです。
 * 
 */
public interface RecordFieldReaderFormatable {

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
    public String trim(String algin, String padding, String data) throws DataFormatException;
	
    /**
     * フィールドの書式、型に従って、データをフォーマッティングします。
     * 
     * @param formatPattern
     *            書式パターン型 型はタイプが数値の場合 #,##,##0 等の記号で変換の形式を表す。 型がタイプが日付の場合 "yyyy/MM/dd"
     *            等の記号で変換の形式を表す。 また、nullで渡された場合はフォーマッティングは行わない。
     * @param type
     *            型 タイプ型は数値の場合、"number"日付の場合、"date" のどちらかを指定します。
     * @param data
     *            データ型
     * @return フォーマッティングされたデータ
     * @throws DataFormatException
     */
    public String format(String formatPattern, String type, String data) throws DataFormatException;
}
