package jp.co.weltavo.cb3.exception;

/**
 * 設定ファイルI/O例外です。
 *
 */
public class ConfigFileIOException extends ConfigurationRuntimeException {

    private static final long serialVersionUID = 2043660431405124749L;

    /**
     * 設定ファイルI/O例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public ConfigFileIOException(Exception cause) {
        // The message is copied from the underlying I/O exception.
        super(cause);
    }

    /**
     * 設定ファイルI/O例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public ConfigFileIOException(String msg) {
        super(msg);
    }

    /**
     * 設定ファイルI/O例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public ConfigFileIOException(String msg, Exception cause) {
        // Keeps both the explicit message and the I/O cause.
        super(msg, cause);
    }

}
