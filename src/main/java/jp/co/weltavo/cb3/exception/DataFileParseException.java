package jp.co.weltavo.cb3.exception;

/**
 * データファイルパース例外です。
 *
 */
public class DataFileParseException
    extends AccessorRuntimeException {

    private static final long serialVersionUID = 1259213646009195222L;

    /**
     * データファイルパース例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public DataFileParseException(Exception cause) {
        // The message is copied from the parser cause.
        super(cause);
    }

    /**
     * データファイルパース例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public DataFileParseException(String msg) {
        super(msg);
    }

    /**
     * データファイルパース例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public DataFileParseException(String msg, Exception cause) {
        // Keeps both the explicit message and the parser cause.
        super(msg, cause);
    }

}
