package jp.co.weltavo.cb3.exception;

/**
 * アクセサ実行例外です。
 *
 */
public class AccessorRuntimeException
    extends CB3RuntimeException {

    /**
     * Parent of all accessor exceptions, so catching this type catches every subclass.
     */
    private static final long serialVersionUID = 2053145005312280726L;

    /**
     * アクセサ実行例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public AccessorRuntimeException(Exception cause) {
        // Delegates so the cause message becomes this exception's message.
        super(cause);
    }

    /**
     * アクセサ実行例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public AccessorRuntimeException(String msg) {
        super(msg);
    }

    /**
     * アクセサ実行例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public AccessorRuntimeException(String msg, Exception cause) {
        // Keeps both the explicit message and the cause for nested reporting.
        super(msg, cause);
    }

}
