/*
 * Around advice that logs the start of each intercepted call (target class and method name), logs
 * the arguments when debug is enabled, runs the call, then logs the return value and elapsed
 * milliseconds. If the call throws, the end message is not logged and the exception passes through
 * unchanged. formatArguments builds the debug text by joining each argument with ", ".
 */
package jp.co.weltavo.cb3.aspect;

import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * メッセージを出力するログ用のアスペクトクラスです。
 *
 */
public class LoggingAspect {

    /** ログを標準出力するためのクラスです。 */
    private static final Log LOG = LogFactory.getLog(LoggingAspect.class);
    /** メッセージリソースを取り扱うためのクラスです。 */
    private static final LogMessageFactory MESSAGE =
        new LogMessageFactory("logMessage");

    /**
     * 各メソッドからログ用アスペクトを呼び出すメソッドです。
     *
     * @param pjp JoinPointのインスタンス
     * @return 呼び出したメソッドの戻り値
     */
    public Object around(ProceedingJoinPoint pjp) throws Throwable {

        // 呼び出し元クラスを取得
        String className = pjp.getTarget().getClass().getName();
        // 呼び出し元メソッドを取得
        String methodName = pjp.getSignature().getName();
        // 開始時刻を取得
        long beforeTime = System.currentTimeMillis();
        // 呼び出し開始ログを出力
        LOG.info(MESSAGE.getMessage("CB3.ASPECT.001",
            className, methodName));

        // デバッグ呼び出し
        if (LOG.isDebugEnabled()) {
            // 引数を取得
            Object[] args = pjp.getArgs();

            // 入力パラメータ情報をログに出力
            LOG.debug(MESSAGE.getMessage("CB3.ASPECT.005",
                formatArguments(args)));
        }

        // 元のメソッドを呼び出し
        Object returnCode = pjp.proceed();

        // 終了時刻を取得
        long afterTime = System.currentTimeMillis();
        // 所要時間を計算
        long execTime = afterTime - beforeTime;
        // 呼び出し終了ログを出力
        LOG.info(MESSAGE.getMessage("CB3.ASPECT.002",
            className, methodName, returnCode, execTime));

        // 元のメソッドの結果を返す
        return returnCode;
    }

    /**
     * 引数のリスト情報をフォーマットするメソッドです。
     * @param args 引数
     * @return 引数のリスト
     */
    private String formatArguments(Object[] args) {

        // A null or empty argument array gives an empty string, so the debug message still gets
        // one parameter.
        if (args == null || args.length == 0) {
            return "";
        }

        StringBuilder argsMessage = new StringBuilder();
        // String.valueOf turns null arguments into "null"; args {"a", null, 3} give "a, null, 3".
        for (Object arg : args) {
            argsMessage.append(String.valueOf(arg));
            argsMessage.append(", ");
        }
        // 最終になる「, 」は削除してリターンする
        if (argsMessage.length() > 0
            && argsMessage.lastIndexOf(", ") == argsMessage.length() - 2) {
            // Each loop pass ends with ", ", so once any argument was appended the last two
            // characters are that separator and are removed here.
            argsMessage.delete(argsMessage.length() - 2, argsMessage.length());
        }
        return argsMessage.toString();
    }
}
