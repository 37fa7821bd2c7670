package jp.co.weltavo.cb3.accessor.fileaccess.flat.fixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定長形式ファイルレコードReaderのルール定義をするクラス
 *
 */
public class FixedLengthRecordReaderConfig {


    /** ファイルパス */
    private String filepath         = null;

    /** フィールド定義リスト  */
    private List<FixedLengthRecordFieldConfig> fieldList         = null;

    /** 文字コード（オプション） */
    private String encode = null;


    /**
     * 初期設定
     */
    public FixedLengthRecordReaderConfig() {

        // フィールド定義リスト生成
        fieldList = new ArrayList<FixedLengthRecordFieldConfig>();
    }





    /**
     * ファイルパスを取得。
     * @return ファイルパス
     */
    public String getFilepath() {
        // Holds the data file path; the reader's open call overwrites whatever the rule file set.
        return filepath;
    }


    /**
     * ファイルパスを設定
     * @param filepath ファイルパス
     */
    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }


    /**
     * フィールド定義リストを取得。
     * @return List<FixedLengthRecordFieldConfig> フィールド定義リスト
     */
    public List<FixedLengthRecordFieldConfig> getFieldList() {
        // The live list is returned, not a copy, so callers that change it change the field
        // layout.
        return fieldList;
    }


    /**
     * フィールド定義リストにフィールド定義を追加する。
     * @param field フィールド定義
     */
    public void addField(FixedLengthRecordFieldConfig field) {
        // Fields are kept in insertion order, which is the column order used for byte offsets when
        // reading.
        fieldList.add(field);
    }


    /**
     * 文字コード（オプション）を取得。
     * @return String 文字コード（オプション）
     */
    public String getEncode() {
        return encode;
    }


    /**
     * 文字コード（オプション）を設定。
     * @param encode 文字コード（オプション）
     */
    public void setEncode(String encode) {
        this.encode = encode;
    }

}
