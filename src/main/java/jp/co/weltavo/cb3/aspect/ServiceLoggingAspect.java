package jp.co.weltavo.cb3.aspect;

import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * メッセージを出力するログ用のアスペクトクラスです。
 *
 */
public class ServiceLoggingAspect {

    /** ログを標準出力するためのクラスです。 */
    private static final Log LOG =
        LogFactory.getLog(ServiceLoggingAspect.class);
    /** メッセージリソースを取り扱うためのクラスです。 */
    private static final LogMessageFactory MESSAGE =
        new LogMessageFactory("logMessage");

    /**
     * 各サービスメソッドからログ用アスペクトを呼び出すメソッドです。
     *
     * @param pjp JoinPointのインスタンス
     * @return 呼び出したメソッドの戻り値
     */
    public Object around(ProceedingJoinPoint pjp) throws Throwable {

        // 呼び出し元クラスを取得
        String className = pjp.getTarget().getClass().getName();
        // 引数を取得
        Object[] args = pjp.getArgs();
        // 開始時刻を取得
        long beforeTime = System.currentTimeMillis();
        // 呼び出し開始ログを出力
        LOG.info(MESSAGE.getMessage("CB3.ASPECT.003",
            className, args[1]));

        // デバッグの場合は
        if (LOG.isDebugEnabled()) {
            // 実行パラメータ情報をログに出力
            LOG.debug(MESSAGE.getMessage("CB3.ASPECT.006",
                args[0]));
        }

        // 元のメソッドを呼び出し
        Integer returnCode = (Integer) pjp.proceed();

        // 終了時刻を取得
        long afterTime = System.currentTimeMillis();
        // 所要時間を計算
        long execTime = afterTime - beforeTime;
        // 呼び出し終了ログを出力
        LOG.info(MESSAGE.getMessage("CB3.ASPECT.004",
            className, returnCode, execTime));

        // 元のメソッドの結果を返す
        return returnCode;
    }
}
