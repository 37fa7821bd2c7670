package jp.co.weltavo.cb3.exception;

/**
 * 設定ファイルが存在しない時の例外です。
 *
 */
public class ConfigFileNotFoundException
    extends ConfigurationRuntimeException {

    private static final long serialVersionUID = -8870391408576569713L;

    /**
     * 設定ファイルが存在しない時の例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public ConfigFileNotFoundException(Exception cause) {
        // The message is taken from the cause through the base class.
        super(cause);
    }

    /**
     * 設定ファイルが存在しない時の例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public ConfigFileNotFoundException(String msg) {
        super(msg);
    }

    /**
     * 設定ファイルが存在しない時の例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public ConfigFileNotFoundException(String msg, Exception cause) {
        // Keeps both the explicit message and the lookup failure cause.
        super(msg, cause);
    }

}
