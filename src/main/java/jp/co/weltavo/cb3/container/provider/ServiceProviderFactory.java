/*
 * Hands out service providers by bean id. A single eagerly created instance is shared through
 * getInstance. getServiceProvider asks CB3BeanFactory for the bean and casts it. Any
 * RuntimeException on that path becomes a ServiceProviderCreationException whose message carries
 * the application context file path and the bean id.
 */
package jp.co.weltavo.cb3.container.provider;

import jp.co.weltavo.cb3.exception.ServiceProviderCreationException;
import jp.co.weltavo.cb3.util.CB3BeanFactory;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

/**
 * サービスプロバイダのインスタンス生成を担うファクトリクラスです。<br>
 *
 */
public class ServiceProviderFactory {

    /** 自オブジェクト。 */
    private static ServiceProviderFactory factory =
        new ServiceProviderFactory();
    /** メッセージリソースを取り扱うためのクラスです。 */
    private static final LogMessageFactory MESSAGE =
                    new LogMessageFactory("logMessage");

    /**
     * 自オブジェクトを返します。
     *
     * @return 自オブジェクト
     */
    public static ServiceProviderFactory getInstance() {
        return factory;
    }

    /**
     * 自オブジェクトを生成します。
     */
    private ServiceProviderFactory() {
    }

    /**
     * サービスプロバイダをBeanファクトリから取得して返します。
     *
     * @param beanId サービスプロバイダBeanのID
     * @return サービスプロバイダのインスタンス
     */
    public ServiceProvider getServiceProvider(String beanId) {
        ServiceProvider serviceProvider = null;
        CB3BeanFactory beanFactory = CB3BeanFactory.getInstance();
        try {
            // The cast sits inside the try, so a bean of the wrong type fails as a
            // ClassCastException and is wrapped like a lookup failure.
            serviceProvider = (ServiceProvider) beanFactory.getBean(beanId);
        } catch (RuntimeException e) {
            // The order here is path first, then bean id, matching the parameter positions of the
            // message key.
            Object[] param = {
                beanFactory.getApplicationContextFilePath(), beanId};
            throw new ServiceProviderCreationException(
                MESSAGE.getErrorMessage("CONTAINER.PROVIDER.001",
                "CB3.CONTAINER.PROVIDER.002", param), e);
        }
        return serviceProvider;
    }
}
