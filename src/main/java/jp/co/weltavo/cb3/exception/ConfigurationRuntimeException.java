package jp.co.weltavo.cb3.exception;

/**
 * 各種設定例外の親となる例外です。
 *
 */
public class ConfigurationRuntimeException extends CB3RuntimeException {

    /**
     * Parent of the configuration exceptions; catching it covers every config failure.
     */
    private static final long serialVersionUID = -4063021503957950687L;

    /**
     * 各種設定例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public ConfigurationRuntimeException(Exception cause) {
        // Delegates so the cause message is reused.
        super(cause);
    }

    /**
     * 各種設定例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public ConfigurationRuntimeException(String msg) {
        super(msg);
    }

    /**
     * 各種設定例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public ConfigurationRuntimeException(String msg, Exception cause) {
        super(msg, cause);
    }

}
