package jp.co.weltavo.cb3.container.service;

import jp.co.weltavo.cb3.accessor.DataAccessContext;
import jp.co.weltavo.cb3.accessor.DataAccessContextLifeCycle;
import jp.co.weltavo.cb3.exception.ServiceException;
import jp.co.weltavo.cb3.exception.ServiceExecutionException;
import jp.co.weltavo.cb3.session.RuntimeParameters;
import jp.co.weltavo.cb3.session.ServiceParameters;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

/**
 * サービスの基底クラスです。<br>
 * callServiceでdoServiceの実行がラップされます。<br>
 * サービス実行後にデータアクセスコンテキストが解放されます。<br>
 *
 */
public abstract class CB3Service implements Service {

    /** データアクセスコンテキスト。 */
    private DataAccessContext dataAccessContext = null;
    /** メッセージリソースを取り扱うためのクラスです。 */
    private static final LogMessageFactory MESSAGE =
                    new LogMessageFactory("logMessage");

    /**
     * データアクセスコンテキストを設定します。
     *
     * @param dataAccessContext データアクセスコンテキスト
     */
    public void setDataAccessContext(DataAccessContext dataAccessContext) {
        // May stay null; callService then skips the release step.
        this.dataAccessContext = dataAccessContext;
    }

    /**
     * データアクセスコンテキストを返します。
     *
     * @return データアクセスコンテキスト
     */
    public DataAccessContext getDataAccessContext() {
        // Subclasses read the context through this getter inside doService.
        return dataAccessContext;
    }

    /**
     * サービスを実行します。<br>
     *
     * @param serviceParameters サービスに引き渡すパラメータ
     * @param runtimeParameters 実行パラメータ
     * @return 実行結果コード
     */
    public int callService(
        ServiceParameters serviceParameters,
        RuntimeParameters runtimeParameters) {

        // Assigned only on the success path; the catch always throws, so the return sees a value.
        int resultCode;
        // サービスの処理で発生した例外
        ServiceExecutionException serviceFailure = null;

        // Any checked or runtime exception from doService is wrapped, so callers see only
        // ServiceExecutionException.
        try {
            // 処理を実行します
            resultCode = doService(serviceParameters, runtimeParameters);
        } catch (Exception e) {
            serviceFailure = new ServiceExecutionException(
                MESSAGE.getErrorMessage("CONTAINER.SERVICE.001",
                "CB3.CONTAINER.SERVICE.001"), e);
            throw serviceFailure;
        } finally {

            // Release runs on success and failure alike; the context must also implement
            // DataAccessContextLifeCycle or the cast fails.
            try {
                // データアクセスコンテキストが設定されている場合は
                if (dataAccessContext != null) {
                    // データアクセスライフサイクルを解放します
                    ((DataAccessContextLifeCycle) getDataAccessContext())
                        .release();
                }
            } catch (Exception e) {
                // A failure while releasing is thrown only when doService succeeded; otherwise it
                // is added to the doService failure as suppressed, and that failure is thrown.
                ServiceExecutionException releaseFailure = new ServiceExecutionException(
                    MESSAGE.getErrorMessage("CONTAINER.SERVICE.002",
                    "CB3.CONTAINER.SERVICE.002"), e);
                if (serviceFailure == null) {
                    throw releaseFailure;
                }
                serviceFailure.addSuppressed(releaseFailure);
            }
        }

        // Reached only when both doService and the release finished without error.
        return resultCode;
    }

    /**
     * サービスの処理を実行します。<br>
     *
     * @param serviceParameters サービス実行のパラメータ
     * @param runtimeParameters サービス実行の引数
     * @return 実行結果コード
     * @throws ServiceException 継続不可能なエラーが発生した場合
     */
    protected abstract int doService(
        ServiceParameters serviceParameters,
        RuntimeParameters runtimeParameters) throws ServiceException;
}
