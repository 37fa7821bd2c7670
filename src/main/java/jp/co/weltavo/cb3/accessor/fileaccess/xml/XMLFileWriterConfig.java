package jp.co.weltavo.cb3.accessor.fileaccess.xml;

/**
 * <p>
 * XMLデータファイル出力クラスコンフィグレーション情報クラス.
 * </p>
 * <p>
 * このクラスはXMLデータファイル出力クラスの設定情報をコンフィグレーション管理でロードするためBeanクラスです.
 * </p>
 */
public class XMLFileWriterConfig {

    /** 当該のファイルパス. */
    private String filepath = null;
    /** 出力ファイルのエンコード指定. */
    private String encode = null;
    /** 出力ファイルの改行コード指定. */
    private String lineSeparator = null;
    /** 出力ファイルのインデントスペース文字数. */
    private String indentSpace = null;

    /**
     * 当該のXMLデータファイルパスを取得します.
     * @return 当該のXMLデータファイルパス
     */
    public String getFilepath() {

        // Null or empty means no output file is configured.
        return filepath;
    }

    /**
     * 当該のXMLデータファイルパスを設定します.
     * @param filepath 当該のXMLデータファイルパス
     */
    public void setFilepath(final String filepath) {

        this.filepath = filepath;
    }

    /**
     * 当該のXMLデータファイルのエンコードを取得します.
     * @return 当該のXMLデータファイルのエンコード
     */
    public String getEncode() {

        return encode;
    }

    /**
     * 当該のXMLデータファイルのエンコードを設定します.
     * @param encode 当該のXMLデータファイルのエンコード
     */
    public void setEncode(final String encode) {

        this.encode = encode;
    }

    /**
     * 当該のXMLデータファイルの改行コードを取得します.
     * @return 当該のXMLデータファイルの改行コード
     */
    public String getLineSeparator() {

        // Stored as text exactly as loaded from configuration; any interpretation happens in the
        // code that reads it.
        return lineSeparator;
    }

    /**
     * 当該のXMLデータファイルのインデントスペース文字数を取得します.
     * @return 当該のXMLデータファイルのインデントスペース文字数
     */
    public String getIndentSpace() {

        // Held as a String, not a number, so any numeric check or conversion is left to the code
        // that uses it.
        return indentSpace;
    }

    /**
     * 当該のXMLデータファイルの改行コードを設定します.
     * @param lineSeparator 当該のXMLデータファイルの改行コード
     */
    public void setLineSeparator(final String lineSeparator) {

        this.lineSeparator = lineSeparator;
    }

    /**
     * 当該のXMLデータファイルのインデントスペース文字数を設定します.
     * @param indentSpace 当該のXMLデータファイルのインデントスペース文字数
     */
    public void setIndentSpace(final String indentSpace) {

        this.indentSpace = indentSpace;
    }
}
