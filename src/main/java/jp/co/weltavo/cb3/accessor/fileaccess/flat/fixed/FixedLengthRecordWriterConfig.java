package jp.co.weltavo.cb3.accessor.fileaccess.flat.fixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定長形式ファイルレコードWriterのルール定義をするクラス
 *
 */
public class FixedLengthRecordWriterConfig {

    /** ファイルパス */
    private String filepath = null;

    /** 文字コード（オプション） */
    private String encode = null;

    /** 追記指定 true/false（オプション） */
    private String append = null;

    /** 改行文字（オプション） */
    private String lineSeparator = null;

    /** フィールド定義リスト */
    private List<FixedLengthRecordFieldConfig> fieldList = new ArrayList<FixedLengthRecordFieldConfig>();

    /**
     * ファイルパスを取得。
     * @return ファイルパス
     */
    public String getFilepath() {
        return filepath;
    }

    /**
     * ファイルパスを設定。
     * @param filepath ファイルパス
     */
    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    /**
     * 文字コードを取得。
     * @return 文字コード
     */
    public String getEncode() {
        return encode;
    }

    /**
     * 文字コードを設定。
     * @param encode 文字コード
     */
    public void setEncode(String encode) {
        this.encode = encode;
    }

    /**
     * 追記指定 true/falseを取得。
     * @return 追記指定 true/false
     */
    public String getAppend() {
        return append;
    }

    /**
     * 追記指定 true/falseを設定。
     * @param append 追記指定 true/false
     */
    public void setAppend(String append) {
        // Kept as text. Nothing here checks that the value is true or false.
        this.append = append;
    }

    /**
     * 改行文字を取得。
     * @return 改行文字
     */
    public String getLineSeparator() {
        return lineSeparator;
    }

    /**
     * 改行文字を設定。
     * @param lineSeparator 改行文字
     */
    public void setLineSeparator(String lineSeparator) {
        // Null when absent. The text is stored without turning escape sequences into control
        // characters.
        this.lineSeparator = lineSeparator;
    }

    /**
     * フィールド定義リストを取得。
     * @return フィールド定義リスト（定義ファイルの記述順）
     */
    public List<FixedLengthRecordFieldConfig> getFieldList() {
        // Returns the live list, not a copy. Changes through it alter this config.
        return fieldList;
    }

    /**
     * フィールド定義を追加。
     * @param field フィールド定義
     */
    public void addField(FixedLengthRecordFieldConfig field) {
        // Fields keep the order they are added in. Duplicates are kept.
        fieldList.add(field);
    }
}
