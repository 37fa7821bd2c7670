package jp.co.weltavo.cb3.exception;

import org.springframework.core.NestedRuntimeException;

/**
 * フレームワークの実行系例外の親となる例外です。
 *
 */
public class CB3RuntimeException extends NestedRuntimeException {

    private static final long serialVersionUID = 4762182556133269113L;

    /**
     * フレームワークの実行系例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public CB3RuntimeException(Exception cause) {
        // A null cause gives a null message instead of a NullPointerException; otherwise the
        // cause's message is reused.
        super((cause == null) ? null : cause.getMessage(), cause);
    }

    /**
     * フレームワークの実行系例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public CB3RuntimeException(String msg) {
        super(msg);
    }

    /**
     * フレームワークの実行系例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public CB3RuntimeException(String msg, Exception cause) {
        // Passes both on to Spring's nested exception so the cause stays in the chain.
        super(msg, cause);
    }

}
