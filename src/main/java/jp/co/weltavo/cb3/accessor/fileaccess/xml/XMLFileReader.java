package jp.co.weltavo.cb3.accessor.fileaccess.xml;

import jp.co.weltavo.cb3.accessor.Accessor;
import jp.co.weltavo.cb3.exception.AccessorAlreadyOpenedException;
import jp.co.weltavo.cb3.exception.AccessorNotOpenException;
import jp.co.weltavo.cb3.exception.DataFileIOException;
import jp.co.weltavo.cb3.exception.DataFileNotFoundException;
import jp.co.weltavo.cb3.exception.DataFileParseException;

/**
 * <p>
 * XMLデータファイルを読み込みます.
 * </p>
 * <p>
 * 外部環境からの生成はサポートせずフレームワーク経由で生成・利用のみします.
 * </p>
 */
public interface XMLFileReader extends Accessor {

    /**
     * 指定されたパスに該当する領域データを取得します.
     * <p>
     * パスについては, ドット区切りで任意の階層を指定することが可能です.<br>
     * また#1のように対象の兄弟要素のインデックスを指定することも可能です.
     * </p>
     * @param path 要素取得パス
     * @return XMLPath
     * @throws AccessorNotOpenException XMLデータ未読込状態で呼び出した場合に送出
     */
    public XMLPath selectPath(String path) throws AccessorNotOpenException;

    /**
     * 指定されたキーに該当するデータファイルをオープンします.
     * @throws AccessorAlreadyOpenedException すでにオープンしている状態で実行した場合に送出
     * @throws DataFileNotFoundException ファイルが見つからない場合に送出
     * @throws DataFileParseException XMLファイルのパースに失敗した場合に送出
     * @throws DataFileIOException ファイルの読み込みに失敗した場合に送出
     */
    public void open() throws AccessorAlreadyOpenedException, DataFileNotFoundException,
            DataFileParseException, DataFileIOException;

    /**
     * 指定されたファイルをオープンします.
     * @param filepath ファイルのフルパス
     * @throws AccessorAlreadyOpenedException すでに XMLデータがオープンされている状態で実行した場合に送出
     * @throws DataFileNotFoundException ファイルが見つからない場合に送出
     * @throws DataFileParseException XMLファイルのパースに失敗した場合に送出
     * @throws DataFileIOException ファイルの読み込みに失敗した場合に送出
     */
    public void open(String filepath) throws AccessorAlreadyOpenedException,
            DataFileNotFoundException, DataFileParseException, DataFileIOException;

    /**
     * ファイルクローズします.
     * @throws DataFileIOException ファイルのクローズに失敗した場合に送出
     */
    public void close() throws DataFileIOException;
}
