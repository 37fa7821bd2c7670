package jp.co.weltavo.cb3.exception;

/**
 * サービス実行時の、実行時例外をラップする例外クラスです。<br>
 *
 */
public class ServiceExecutionException extends ServiceRuntimeException {

    private static final long serialVersionUID = 3980764784154691221L;

    /**
     * サービス実行例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public ServiceExecutionException(Exception cause) {
        // The message is copied from the cause through the base class.
        super(cause);
    }

    /**
     * サービス実行例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public ServiceExecutionException(String msg) {
        super(msg);
    }

    /**
     * サービス実行例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public ServiceExecutionException(String msg, Exception cause) {
        // CB3Service uses this form to wrap doService and release failures.
        super(msg, cause);
    }

}
