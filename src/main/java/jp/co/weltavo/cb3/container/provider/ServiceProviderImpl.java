/*
 * Command-line entry point for running a service. main checks that -ServiceName is present, then
 * sets the log identifiers from that bean id. It gets the provider bean of that name from
 * ServiceProviderFactory and runs callService with fresh ServiceParameters and the parsed runtime
 * parameters. The result code becomes the exit status through ApplicationExiterDelegater. Any
 * Throwable is logged and the exit status is ExitCodeConstant.ERROR. Each provider instance
 * forwards callService to the Service given through setService.
 */
package jp.co.weltavo.cb3.container.provider;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.weltavo.cb3.container.service.Service;
import jp.co.weltavo.cb3.exception.RuntimeArgumentsAnalyzeException;
import jp.co.weltavo.cb3.session.RuntimeArgumentsAnalyzer;
import jp.co.weltavo.cb3.session.RuntimeParameters;
import jp.co.weltavo.cb3.session.ServiceParameters;
import jp.co.weltavo.cb3.util.ApplicationExiterDelegater;
import jp.co.weltavo.cb3.util.ExitCodeConstant;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;
import jp.co.weltavo.cb3.util.logging.LogMessageIdentifier;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * サービスを実行するためのプロバイダクラスです。<br>
 * ランタイムバッチシェルより起動されます。<br>
 * 指定されたサービスのインスタンスを生成します。<br>
 *
 */
public class ServiceProviderImpl implements ServiceProvider {

    /** ログ用の標準出力オブジェクト。 */
    private static final Log LOG = LogFactory.getLog(ServiceProviderImpl.class);
    /** サービス実行時のキー。 */
    private static final String SERVICE_KEY = "-ServiceName";
    /** サービスクラス。 */
    private Service service = null;
    /** メッセージリソースを取り扱うためのクラスです。 */
    private static final LogMessageFactory MESSAGE =
                    new LogMessageFactory("logMessage");

    /**
     * サービスを実行するためのプロバイダです。<br>
     * @param args ランタイムバッチシェルから渡される起動引数
     */
    public static void main(String[] args) {

        // Catching Throwable means Errors also end in the logged error exit.
        try {
            // 起動引数を解析
            RuntimeArgumentsAnalyzer analyzer = analyzeArguments(args);
            // サービス名を取得
            String beanId = analyzer.getReservedParameter(SERVICE_KEY);

            // ログメッセージ識別子にジョブプロセスIDとサービスIDを設定
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            // The job process id is the bean id followed by the 14-digit local time
            // (yyyyMMddHHmmss). For bean "svcA" this is "svcA" plus those digits, so runs of one
            // service started in different seconds get different ids.
            LogMessageIdentifier.setJobProcessId(
                beanId + sdf.format(new Date()));
            // Both identifiers are set before the provider is looked up, so they are already in
            // place while the factory and the service run.
            LogMessageIdentifier.setServiceId(beanId);

            // サービスプロバイダを生成します
            ServiceProvider provider = ServiceProviderFactory
                .getInstance().getServiceProvider(beanId);
            // サービスのcallServiceを呼び出します。
            int resultCode = provider.callService(
                new ServiceParameters(), analyzer.getRuntimeParameters());

            // 実行結果コードで終了
            ApplicationExiterDelegater.getInstance().exit(resultCode);

        } catch (Throwable t) {
            // 引数解析例外の場合
            if (t instanceof RuntimeArgumentsAnalyzeException) {

                // 引数の使い方を表示
                String helpMessage = 
                    "ServiceProviderImpl "
                    + "[-ServiceName サービスプロバイダのbeanid] "
                    + "[-AppParams キー=値 キー=値 ...]";
                // The usage text is logged only for argument failures, in addition to the general
                // error log below.
                LOG.error(
                    MESSAGE.getErrorMessage("CONTAINER.PROVIDER.002",
                        "CB3.CONTAINER.PROVIDER.003", helpMessage));
            }
            // Every failure is logged with its stack trace, including argument failures already
            // reported above.
            LOG.error(t.getMessage(), t);

            // エラーステータスで終了
            ApplicationExiterDelegater.getInstance().exit(ExitCodeConstant.ERROR);
        }
    }

    /**
     * 起動引数を解析し、その結果を返します。
     *
     * @param args 起動引数
     * @return バッチプロセス起動引数アナライザ
     */
    private static RuntimeArgumentsAnalyzer analyzeArguments(String[] args) {

        // 起動引数を解析
        RuntimeArgumentsAnalyzer analyzer =
            new RuntimeArgumentsAnalyzer(args, SERVICE_KEY);

        // サービス実行パラメータが指定されていない場合は
        if (analyzer.getReservedParameter(SERVICE_KEY) == null) {
            // Raised when -ServiceName is absent; main catches it, prints the usage line and exits
            // with the error code.
            throw new RuntimeArgumentsAnalyzeException(
                MESSAGE.getErrorMessage("CONTAINER.PROVIDER.003",
                    "CB3.CONTAINER.PROVIDER.001", SERVICE_KEY));
        }
        // 起動引数アナライザを返す
        return analyzer;
    }

    /**
     * サービスクラスを設定します。
     *
     * @param service サービスクラス
     */
    public void setService(Service service) {
        // callService dereferences this field, so it must be set before callService is called.
        this.service = service;
    }

    /**
     * サービスのcallServiceを呼び出します。<br>
     *
     * @param serviceParameters サービスに引き渡すパラメータ
     * @param runtimeParameters 実行パラメータ
     * @return 実行結果コード
     */
    public int callService(
        ServiceParameters serviceParameters,
        RuntimeParameters runtimeParameters) {
        // The returned code goes back to main, which uses it as the process exit status.
        return service.callService(serviceParameters, runtimeParameters);
    }
}
