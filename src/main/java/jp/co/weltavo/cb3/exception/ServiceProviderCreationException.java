package jp.co.weltavo.cb3.exception;

/**
 * サービスプロバイダの取得時に発生する例外です。
 *
 */
public class ServiceProviderCreationException
    extends ServiceRuntimeException {

    /**
     * This value also appears in MessageResourceException; it is checked per class.
     */
    private static final long serialVersionUID = 4227648070190383047L;

    /**
     * サービスプロバイダの取得時に発生する例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public ServiceProviderCreationException(Exception cause) {
        super(cause);
    }

    /**
     * サービスプロバイダの取得時に発生する例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public ServiceProviderCreationException(String msg) {
        super(msg);
    }

    /**
     * サービスプロバイダの取得時に発生する例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public ServiceProviderCreationException(String msg, Exception cause) {
        // The factory uses this form, keeping the bean lookup failure as the cause.
        super(msg, cause);
    }

}
