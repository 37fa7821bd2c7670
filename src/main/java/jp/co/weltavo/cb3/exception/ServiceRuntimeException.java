package jp.co.weltavo.cb3.exception;

/**
 * サービス実行例外です。
 *
 */
public class ServiceRuntimeException extends CB3RuntimeException {

    /**
     * Parent of the service-side exceptions; catching it covers all of them.
     */
    private static final long serialVersionUID = 8585964584174144395L;

    /**
     * サービス実行例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public ServiceRuntimeException(Exception cause) {
        // Delegates so the cause message is reused.
        super(cause);
    }

    /**
     * サービス実行例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public ServiceRuntimeException(String msg) {
        super(msg);
    }

    /**
     * サービス実行例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public ServiceRuntimeException(String msg, Exception cause) {
        super(msg, cause);
    }

}
