package jp.co.weltavo.cb3.container.provider;

import jp.co.weltavo.cb3.container.service.Service;
import jp.co.weltavo.cb3.session.RuntimeParameters;
import jp.co.weltavo.cb3.session.ServiceParameters;

/**
 * サービスを呼び出すサービスプロバイダのインターフェースです。
 *
 */
public interface ServiceProvider {

    /**
     * サービスクラスを設定します。
     *
     * @param service サービスクラス
     */
    void setService(Service service);

    /**
     * サービスのcallServiceを呼び出します。<br>
     *
     * @param serviceParameters サービスに引き渡すパラメータ
     * @param runtimeParameters 実行パラメータ
     * @return 実行結果コード
     */
    int callService(ServiceParameters serviceParameters,
        RuntimeParameters runtimeParameters);

}
