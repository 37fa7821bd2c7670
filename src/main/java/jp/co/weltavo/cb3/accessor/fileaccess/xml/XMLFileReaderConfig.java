/*
 * Holds the path of the XML file to read as a single bean property, which stays null until it is
 * set.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.xml;

/**
 * XMLファイルリーダーの定義情報を保持するクラスです.
 */
public class XMLFileReaderConfig {

    /** 読み込み対象ファイルパス. */
    private String filepath = null;

    /**
     * 読み込み対象ファイルパスを参照します.
     * @return 読み込み対象ファイルパス
     */
    public String getFilepath() {

        return filepath;
    }

    /**
     * 読み込み対象ファイルパスを設定します.
     * @param filepath 読み込み対象ファイルパス
     */
    public void setFilepath(final String filepath) {

        this.filepath = filepath;
    }
}
