package jp.co.weltavo.cb3.exception;

/**
 * アクセサその他の例外です。
 *
 */
public class AccessorUnknownException
    extends AccessorRuntimeException {

    /**
     * Serialization version shared with sibling classes; it is checked per class.
     */
    private static final long serialVersionUID = 1461288834137595053L;

    /**
     * アクセサその他の例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public AccessorUnknownException(Exception cause) {
        // The message is taken from the cause through the base class.
        super(cause);
    }

    /**
     * アクセサその他の例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public AccessorUnknownException(String msg) {
        // Use when there is no underlying exception to chain.
        super(msg);
    }

    /**
     * アクセサその他の例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public AccessorUnknownException(String msg, Exception cause) {
        super(msg, cause);
    }

}
