package jp.co.weltavo.cb3.exception;

/**
 * 設定ファイル定義例外です。
 *
 */
public class ConfigFileDefinitionException
    extends ConfigurationRuntimeException {

    /**
     * Serialization version; change it only for incompatible changes.
     */
    private static final long serialVersionUID = 9100268030826961724L;

    /**
     * 設定ファイル定義例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public ConfigFileDefinitionException(Exception cause) {
        // The message is taken from the cause through the base class.
        super(cause);
    }

    /**
     * 設定ファイル定義例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public ConfigFileDefinitionException(String msg) {
        super(msg);
    }

    /**
     * 設定ファイル定義例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public ConfigFileDefinitionException(String msg, Exception cause) {
        super(msg, cause);
    }

}
