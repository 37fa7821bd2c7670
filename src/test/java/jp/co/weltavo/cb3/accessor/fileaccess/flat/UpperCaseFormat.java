/*
 * Formatter named by class in a field definition; it upper-cases field values and leaves the data
 * untrimmed.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.flat;

import jp.co.weltavo.cb3.accessor.fileaccess.RecordFieldReaderFormatable;

/**
 * テスト用のフォーマッタ（patternClass指定）：値を大文字にする。
 */
public class UpperCaseFormat implements RecordFieldReaderFormatable {

    public String trim(String algin, String padding, String data) {
        return data;
    }

    /**
     * Pattern and type are ignored; a null data throws NullPointerException.
     */
    public String format(String formatPattern, String type, String data) {
        return data.toUpperCase();
    }
}
