package jp.co.weltavo.cb3.exception;

/**
 * SQL定義XMLファイルの文法例外です。
 *
 */
public class BadXmlGrammerException
    extends AccessorRuntimeException {

    /**
     * Serialization version; keep it stable for compatible serialized forms.
     */
    private static final long serialVersionUID = 5217385627729461814L;

    /**
     * SQL定義XMLファイルの文法例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public BadXmlGrammerException(Exception cause) {
        // The message is copied from the parse failure cause.
        super(cause);
    }

    /**
     * SQL定義XMLファイルの文法例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public BadXmlGrammerException(String msg) {
        super(msg);
    }

    /**
     * SQL定義XMLファイルの文法例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public BadXmlGrammerException(String msg, Exception cause) {
        // Keeps both the explicit message and the originating parser exception.
        super(msg, cause);
    }

}
