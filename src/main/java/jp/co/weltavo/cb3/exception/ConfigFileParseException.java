package jp.co.weltavo.cb3.exception;

/**
 * 設定ファイルパース例外です。
 *
 */
public class ConfigFileParseException
    extends ConfigurationRuntimeException {

    private static final long serialVersionUID = -3876224595035408874L;

    /**
     * 設定ファイルパース例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public ConfigFileParseException(Exception cause) {
        // The message is copied from the underlying parser exception.
        super(cause);
    }

    /**
     * 設定ファイルパース例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public ConfigFileParseException(String msg) {
        super(msg);
    }

    /**
     * 設定ファイルパース例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public ConfigFileParseException(String msg, Exception cause) {
        // Keeps both the explicit message and the parser cause.
        super(msg, cause);
    }

}
