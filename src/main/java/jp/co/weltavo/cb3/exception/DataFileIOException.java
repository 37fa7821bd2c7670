package jp.co.weltavo.cb3.exception;

/**
 * データファイルI/O例外です。
 *
 */
public class DataFileIOException
    extends AccessorRuntimeException {

    /**
     * Serialization version; keep it stable for compatible forms.
     */
    private static final long serialVersionUID = -630706030668772780L;

    /**
     * データファイルI/O例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public DataFileIOException(Exception cause) {
        // The message is copied from the I/O cause.
        super(cause);
    }

    /**
     * データファイルI/O例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public DataFileIOException(String msg) {
        super(msg);
    }

    /**
     * データファイルI/O例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public DataFileIOException(String msg, Exception cause) {
        super(msg, cause);
    }

}
