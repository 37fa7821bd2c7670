package jp.co.weltavo.cb3.exception;

/**
 * データフォーマット例外です。
 *
 */
public class DataFormatException
    extends AccessorRuntimeException {

    private static final long serialVersionUID = -94697929668748665L;

    /**
     * データフォーマット例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public DataFormatException(Exception cause) {
        // The message is copied from the conversion cause.
        super(cause);
    }

    /**
     * データフォーマット例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public DataFormatException(String msg) {
        super(msg);
    }

    /**
     * データフォーマット例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public DataFormatException(String msg, Exception cause) {
        // Keeps both the explicit message and the conversion cause.
        super(msg, cause);
    }

}
