package jp.co.weltavo.cb3.exception;

/**
 * SQL定義XMLファイルへのSQLID未定義例外です。
 *
 */
public class DataFileNoSuchSqlIdException
    extends AccessorRuntimeException {

    /**
     * This value equals the one in DataFileNotFoundException; it is checked per class.
     */
    private static final long serialVersionUID = 1186465961137673782L;

    /**
     * SQL定義XMLファイルへのSQLID未定義例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public DataFileNoSuchSqlIdException(Exception cause) {
        // The message is taken from the cause through the base class.
        super(cause);
    }

    /**
     * SQL定義XMLファイルへのSQLID未定義例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public DataFileNoSuchSqlIdException(String msg) {
        // Use when the SQL ID lookup failed with no underlying exception.
        super(msg);
    }

    /**
     * SQL定義XMLファイルへのSQLID未定義例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public DataFileNoSuchSqlIdException(String msg, Exception cause) {
        super(msg, cause);
    }

}
