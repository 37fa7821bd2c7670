package jp.co.weltavo.cb3.exception;

/**
 * データファイル不在例外です。
 *
 */
public class DataFileNotFoundException
    extends AccessorRuntimeException {

    /**
     * This value equals the one in DataFileNoSuchSqlIdException; it is checked per class.
     */
    private static final long serialVersionUID = 1186465961137673782L;

    /**
     * データファイル不在例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public DataFileNotFoundException(Exception cause) {
        // The message is copied from the cause.
        super(cause);
    }

    /**
     * データファイル不在例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public DataFileNotFoundException(String msg) {
        super(msg);
    }

    /**
     * データファイル不在例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public DataFileNotFoundException(String msg, Exception cause) {
        super(msg, cause);
    }

}
