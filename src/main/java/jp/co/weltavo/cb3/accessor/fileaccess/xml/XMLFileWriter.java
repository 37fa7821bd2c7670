package jp.co.weltavo.cb3.accessor.fileaccess.xml;

import jp.co.weltavo.cb3.accessor.Accessor;
import jp.co.weltavo.cb3.exception.AccessorAlreadyOpenedException;
import jp.co.weltavo.cb3.exception.AccessorNotOpenException;
import jp.co.weltavo.cb3.exception.BadXmlGrammerException;
import jp.co.weltavo.cb3.exception.DataFileIOException;
import jp.co.weltavo.cb3.exception.DataFileNotFoundException;

/**
 * <p>
 * XMLデータファイルの出力を行います.
 * </p>
 * <p>
 * XMLデータを出力する場合には以下の順序で行います.<br>
 * <br>
 * [出力ルーチン]<br>
 * 
 * <pre>
 * XMLFileWriter out = null;
 * 
 * try {
 *     // 出力ファイルが指定されていない場合
 *     out.open();
 * 
 *      // 1.開始タグ出力
 *      out.startElement(XMLElement);
 * 
 *      // *.データタグ出力
 *      out.dataElement(XMLElement);
 * 
 *      // *.文字データ出力
 *      out.characters(XMLElement);
 * 
 *      ...
 * 
 *      // n.終了タグ出力
 *      out.endElement(XMLElement);
 * } catch (Exception e) {
 *     // 例外処理
 * } finally {
 *     // クローズ処理
 *     out.close();
 * }
 * </pre>
 * 
 * </p>
 * <p>
 * 外部環境からの生成はサポートせずフレームワーク経由で生成・利用のみします.
 * </p>
 */

public interface XMLFileWriter extends Accessor {

    /**
     * 開始タグを出力します.
     * @param xmlElement 開始タグのデータをあらわすオブジェクト
     * @throws AccessorNotOpenException 出力ファイルがオープンされていない場合
     * @throws DataFileIOException ファイル書き込み処理に失敗した場合
     */
    public void startElement(XMLElement xmlElement) throws AccessorNotOpenException,
            DataFileIOException;

    /**
     * 終了タグを出力します.
     * @param xmlElement 終了タグのデータをあらわすオブジェクト
     * @throws AccessorNotOpenException 出力ファイルがオープンされていない場合
     * @throws BadXmlGrammerException 終了タグの名前と開始タグの名前が一致しない場合
     * @throws DataFileIOException ファイル書き込み処理に失敗した場合
     */
    public void endElement(XMLElement xmlElement) throws AccessorNotOpenException,
            BadXmlGrammerException, DataFileIOException;

    /**
     * データタグを出力します.
     * <p>
     * dataElement()を呼び出した直後にcharacters()を呼び出してください.
     * </p>
     * @param xmlElement タグのデータをあらわすオブジェクト
     * @throws AccessorNotOpenException 出力ファイルがオープンされていない場合
     * @throws DataFileIOException ファイル書き込み処理に失敗した場合
     */
    public void dataElement(XMLElement xmlElement) throws AccessorNotOpenException,
            DataFileIOException;

    /**
     * XMLテキストデータを出力します.
     * <p>
     * getString()で得られる文字列がXMLテキストデータとして出力されます. インデントを正しく設定するために, 直前の出力要素は開始タグのみです.
     * </p>
     * @param xmlElement タグのデータをあらわすオブジェクト
     * @throws AccessorNotOpenException 出力ファイルがオープンされていない場合
     * @throws DataFileIOException ファイル書き込み処理に失敗した場合
     */
    public void characters(XMLElement xmlElement) throws AccessorNotOpenException,
            DataFileIOException;

    /**
     * Namespaceに接頭辞を登録します.
     * <p>
     * 出力ファイルがオープンされていない場合, 登録に失敗します.
     * </p>
     * @param prefix 接頭辞
     * @param uri Namespace URI
     * @throws AccessorNotOpenException 出力ファイルがオープンされていない場合
     */
    public void addNamespace(String prefix, String uri) throws AccessorNotOpenException;

    /**
     * 接頭辞なしの既定Namespaceを設定します.
     * <p>
     * 出力ファイルがオープンされていない場合, 登録に失敗します.
     * </p>
     * <p>
     * すでに登録した一時的なNamespaceは解除されます.
     * </p>
     * @param defaultUri Namespace URI
     * @throws AccessorNotOpenException 出力ファイルがオープンされていない場合
     */
    public void addNamespace(String defaultUri) throws AccessorNotOpenException;

    /**
     * 指定されたキーに該当するデータファイルを出力のためにオープンします.
     * @throws AccessorAlreadyOpenedException すでにXMLデータファイルオープン状態の場合に送出
     * @throws DataFileNotFoundException ファイルパスが未設定で呼び出された場合に送出
     * @throws DataFileIOException ファイルのクローズ処理に失敗した場合に送出
     */
    public void open() throws AccessorAlreadyOpenedException, DataFileNotFoundException,
            DataFileIOException;

    /**
     * コンフィグレーションファイルに定義されたファイルパスを動的に変更してオープンします.
     * <p>
     * このメソッドによってファイル指定した場合, close()呼び出し時に規定のファイルパスにもどしてください. (open()呼び出し時指定したファイルパスが規定値と異なる場合,
     * すでに動的に変更されています.)
     * </p>
     * @param writeFilePath XMLデータファイルのフルパス
     * @throws AccessorAlreadyOpenedException すでにXMLデータファイルオープン状態の場合に送出
     * @throws DataFileNotFoundException 指定されたファイルパスが不正の場合に送出
     * @throws DataFileIOException ファイルのクローズ処理に失敗した場合に送出
     */
    public void open(final String writeFilePath) throws AccessorAlreadyOpenedException,
            DataFileNotFoundException, DataFileIOException;

    /**
     * 出力ファイルのクローズ処理をします.
     * @throws DataFileIOException ファイルのクローズ処理に失敗した場合に送出
     */
    public void close() throws DataFileIOException;
}
