package jp.co.weltavo.cb3.exception;

/**
 * アクセサ未オープン例外です。
 *
 */
public class AccessorNotOpenException
    extends AccessorRuntimeException {

    /**
     * Serialization version; change it only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1461288834137595053L;

    /**
     * アクセサ未オープン例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public AccessorNotOpenException(Exception cause) {
        // The message is copied from the cause through the base class.
        super(cause);
    }

    /**
     * アクセサ未オープン例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public AccessorNotOpenException(String msg) {
        // Use when the open state was checked directly with no underlying exception.
        super(msg);
    }

    /**
     * アクセサ未オープン例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public AccessorNotOpenException(String msg, Exception cause) {
        super(msg, cause);
    }

}
