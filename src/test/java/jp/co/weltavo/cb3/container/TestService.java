/*
 * Service stub driven by runtime parameters: it stores them in seen for the tests to inspect,
 * opens the csv-reader.xml accessor on the input path when one is given, throws ServiceException
 * when fail is present, and otherwise returns code as its result.
 */
package jp.co.weltavo.cb3.container;

import jp.co.weltavo.cb3.accessor.fileaccess.flat.FlatFileRecordReader;
import jp.co.weltavo.cb3.container.service.CB3Service;
import jp.co.weltavo.cb3.exception.ServiceException;
import jp.co.weltavo.cb3.session.RuntimeParameters;
import jp.co.weltavo.cb3.session.ServiceParameters;

/**
 * テスト用サービス：input指定時はファイルを開き、fail指定時は例外、それ以外はcodeを返す。
 */
public class TestService extends CB3Service {

    /** 最後に受け取った実行パラメータ */
    static RuntimeParameters seen;

    protected int doService(ServiceParameters serviceParameters,
        RuntimeParameters runtimeParameters) throws ServiceException {
        seen = runtimeParameters;
        // The open comes before the fail check, so a failing run leaves an open reader for the
        // framework to release.
        if (runtimeParameters.containsKey("input")) {
            ((FlatFileRecordReader) getDataAccessContext().lookup("csv-reader.xml"))
                .open(runtimeParameters.get("input"));
        }
        if (runtimeParameters.containsKey("fail")) {
            throw new ServiceException("fail");
        }
        // A missing or non-numeric code makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(runtimeParameters.get("code"));
    }
}
