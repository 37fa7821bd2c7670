package jp.co.weltavo.cb3.container.service;

import jp.co.weltavo.cb3.accessor.DataAccessContext;
import jp.co.weltavo.cb3.session.RuntimeParameters;
import jp.co.weltavo.cb3.session.ServiceParameters;

/**
 * サービスのインターフェースです。
 *
 */
public interface Service {

    /**
     * データアクセスコンテキストを設定します。
     *
     * @param dataAccessContext データアクセスコンテキスト
     */
    void setDataAccessContext(DataAccessContext dataAccessContext);

    /**
     * データアクセスコンテキストを返します。
     *
     * @return データアクセスコンテキスト
     */
    DataAccessContext getDataAccessContext();

    /**
     * サービスを実行します。<br>
     *
     * @param serviceParameters サービスに引き渡すパラメータ
     * @param runtimeParameters 実行パラメータ
     * @return 実行結果コード
     */
    int callService(ServiceParameters serviceParameters,
        RuntimeParameters runtimeParameters);
}
