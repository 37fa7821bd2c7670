package jp.co.weltavo.cb3.accessor.fileaccess.flat.fixed;

/**
 * 固定長形式ファイルのフィールドのルール定義をするクラス
 *
 */
public class FixedLengthRecordFieldConfig {

    /** フィールド名 */
    private String name = null;

    /** フィールド長（バイト数） */
    private String length = null;

    /** 寄せ方向 left/right（オプション） */
    private String align = null;

    /** パディング文字（オプション） */
    private String padding = null;

    /** 書式パターン（オプション） */
    private String pattern = null;

    /** 型 number/date（オプション） */
    private String type = null;

    /** フォーマッタクラス名（オプション） */
    private String patternClass = null;

    /**
     * フィールド名を取得。
     * @return フィールド名
     */
    public String getName() {
        return name;
    }

    /**
     * フィールド名を設定。
     * @param name フィールド名
     */
    public void setName(String name) {
        // A null name or a name used by another field is not rejected here.
        this.name = name;
    }

    /**
     * フィールド長（バイト数）を取得。
     * @return フィールド長（バイト数）
     */
    public String getLength() {
        return length;
    }

    /**
     * フィールド長（バイト数）を設定。
     * @param length フィールド長（バイト数）
     */
    public void setLength(String length) {
        // Kept as text. Nothing here checks that it is a number or positive.
        this.length = length;
    }

    /**
     * 寄せ方向 left/rightを取得。
     * @return 寄せ方向 left/right
     */
    public String getAlign() {
        return align;
    }

    /**
     * 寄せ方向 left/rightを設定。
     * @param align 寄せ方向 left/right
     */
    public void setAlign(String align) {
        // Any text is accepted, not only left or right. Null means the option is absent.
        this.align = align;
    }

    /**
     * パディング文字を取得。
     * @return パディング文字
     */
    public String getPadding() {
        return padding;
    }

    /**
     * パディング文字を設定。
     * @param padding パディング文字
     */
    public void setPadding(String padding) {
        // Any text is accepted, including more than one character or an empty string.
        this.padding = padding;
    }

    /**
     * 書式パターンを取得。
     * @return 書式パターン
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * 書式パターンを設定。
     * @param pattern 書式パターン
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * 型 number/dateを取得。
     * @return 型 number/date
     */
    public String getType() {
        return type;
    }

    /**
     * 型 number/dateを設定。
     * @param type 型 number/date
     */
    public void setType(String type) {
        // Any text is accepted, not only number or date.
        this.type = type;
    }

    /**
     * フォーマッタクラス名を取得。
     * @return フォーマッタクラス名
     */
    public String getPatternClass() {
        return patternClass;
    }

    /**
     * フォーマッタクラス名を設定。
     * @param patternClass フォーマッタクラス名
     */
    public void setPatternClass(String patternClass) {
        // Only the class name is held. Nothing here loads or checks the class.
        this.patternClass = patternClass;
    }
}
