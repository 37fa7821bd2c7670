package jp.co.weltavo.cb3.util.logging;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.weltavo.cb3.exception.MessageResourceException;

/**
 * メッセージリソースからログ出力用のメッセージを生成するクラスです。<br>
 * メッセージの先頭にはLogMessageIdentifierに設定された識別子が付加されます。
 *
 */
public class LogMessageFactory {

    /** メッセージリソース名。 */
    private String baseName = null;

    /**
     * メッセージリソース名を指定してインスタンス化します。
     *
     * @param baseName メッセージリソース名（例：logMessage）
     */
    public LogMessageFactory(String baseName) {
        this.baseName = baseName;
    }

    /**
     * キーに対応するメッセージを引数で整形して返します。
     *
     * @param key メッセージキー
     * @param args メッセージの引数
     * @return 識別子付きのメッセージ
     * @throws MessageResourceException リソースまたはキーが見つからない場合
     */
    public String getMessage(String key, Object... args) {
        // With only JobID and ServiceID set, the result reads "[JobID:J1] [ServiceID:S1] "
        // followed by the message.
        return getIdentifiers() + format(key, args);
    }

    /**
     * キーに対応するメッセージを引数で整形し、エラーコードを付加して返します。
     *
     * @param errorCode エラーコード（ErrorCodeConstantの値）
     * @param key メッセージキー
     * @param args メッセージの引数
     * @return 識別子とエラーコード付きのメッセージ
     * @throws MessageResourceException リソースまたはキーが見つからない場合
     */
    public String getErrorMessage(String errorCode, String key, Object... args) {
        // With only JobID set, the result reads "[JobID:J1] [UTIL.001] " followed by the message.
        return getIdentifiers() + "[" + errorCode + "] " + format(key, args);
    }

    /**
     * メッセージリソースからキーのメッセージを取得し、引数で整形します。
     *
     * @param key メッセージキー
     * @param args メッセージの引数
     * @return 整形したメッセージ
     */
    private String format(String key, Object... args) {
        try {
            // The bundle is looked up on every call with the default locale. A missing bundle or
            // key becomes MessageResourceException.
            String pattern = ResourceBundle.getBundle(baseName).getString(key);
            // MessageFormat treats a single quote as an escape, so a literal apostrophe in a
            // resource must be written twice.
            return MessageFormat.format(pattern, args);
        } catch (MissingResourceException e) {
            throw new MessageResourceException(
                "message resource not found: " + baseName + " / " + key, e);
        }
    }

    /**
     * LogMessageIdentifierに設定済みの識別子を連結して返します。
     *
     * @return 識別子の文字列（未設定の識別子は含まない）
     */
    private String getIdentifiers() {
        StringBuilder sb = new StringBuilder();
        // The order is fixed and unset identifiers are skipped. With none set, the prefix is
        // empty.
        append(sb, "JobProcessID", LogMessageIdentifier.getJobProcessId());
        append(sb, "JobID", LogMessageIdentifier.getJobId());
        append(sb, "TaskID", LogMessageIdentifier.getTaskId());
        append(sb, "ServiceID", LogMessageIdentifier.getServiceId());
        return sb.toString();
    }

    /**
     * 識別子が設定されている場合のみ「[名前:値] 」の形で追加します。
     *
     * @param sb 追加先
     * @param name 識別子名
     * @param value 識別子の値
     */
    private void append(StringBuilder sb, String name, String value) {
        // Only null is skipped. An empty value still adds "[name:] ".
        if (value != null) {
            sb.append('[').append(name).append(':').append(value).append("] ");
        }
    }
}
