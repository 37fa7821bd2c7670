package jp.co.weltavo.cb3.exception;

/**
 * アクセサオープン済み例外です。
 *
 */
public class AccessorAlreadyOpenedException
    extends AccessorRuntimeException {

    /**
     * This value is identical to several sibling exception classes, which is harmless because
     * serialization compares it per class.
     */
    private static final long serialVersionUID = 1461288834137595053L;

    /**
     * アクセサオープン済み例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public AccessorAlreadyOpenedException(Exception cause) {
        // The message is taken from the cause, as the base class does.
        super(cause);
    }

    /**
     * アクセサオープン済み例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public AccessorAlreadyOpenedException(String msg) {
        // Use when there is no underlying exception to keep.
        super(msg);
    }

    /**
     * アクセサオープン済み例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public AccessorAlreadyOpenedException(String msg, Exception cause) {
        // Keeps both the explicit message and the cause chain.
        super(msg, cause);
    }

}
