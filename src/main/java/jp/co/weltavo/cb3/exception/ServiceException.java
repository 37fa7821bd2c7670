package jp.co.weltavo.cb3.exception;

import org.springframework.core.NestedCheckedException;

/**
 * サービスの処理で継続不可能なエラーが発生した時の検査例外です。
 *
 */
public class ServiceException extends NestedCheckedException {

    private static final long serialVersionUID = -3377262384405466375L;

    /**
     * サービス例外をインスタンス化します。
     *
     * @param cause 原因例外
     */
    public ServiceException(Exception cause) {
        // A null cause gives a null message instead of failing. Otherwise the cause's own message
        // is reused.
        super((cause == null) ? null : cause.getMessage(), cause);
    }

    /**
     * サービス例外をインスタンス化します。
     *
     * @param msg メッセージ
     */
    public ServiceException(String msg) {
        super(msg);
    }

    /**
     * サービス例外をインスタンス化します。
     *
     * @param msg メッセージ
     * @param cause 原因例外
     */
    public ServiceException(String msg, Exception cause) {
        super(msg, cause);
    }

}
