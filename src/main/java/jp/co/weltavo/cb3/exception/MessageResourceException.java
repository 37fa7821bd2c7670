package jp.co.weltavo.cb3.exception;

/**
 * メッセージリソースの取得時に発生する例外です。
 *
 */
public class MessageResourceException
    extends CB3RuntimeException {

    /**
     * This value also appears in ServiceProviderCreationException; it is checked per class.
     */
    private static final long serialVersionUID = 4227648070190383047L;

    /**
     * メッセージリソースの取得時に発生する例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public MessageResourceException(Exception cause) {
        // The message is copied from the resource lookup cause.
        super(cause);
    }

    /**
     * メッセージリソースの取得時に発生する例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public MessageResourceException(String msg) {
        super(msg);
    }

    /**
     * メッセージリソースの取得時に発生する例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public MessageResourceException(String msg, Exception cause) {
        super(msg, cause);
    }

}
