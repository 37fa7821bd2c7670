package jp.co.weltavo.cb3.exception;

/**
 * サービス実行引数解析例外です。
 *
 */
public class RuntimeArgumentsAnalyzeException extends ServiceRuntimeException {

    private static final long serialVersionUID = -8475786947494975520L;

    /**
     * サービス実行引数解析例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public RuntimeArgumentsAnalyzeException(Exception cause) {
        // The message is copied from the cause through the base class.
        super(cause);
    }

    /**
     * サービス実行引数解析例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public RuntimeArgumentsAnalyzeException(String msg) {
        // ServiceProviderImpl throws this form when -ServiceName is absent, which triggers the
        // usage log.
        super(msg);
    }

    /**
     * サービス実行引数解析例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public RuntimeArgumentsAnalyzeException(String msg, Exception cause) {
        super(msg, cause);
    }

}
