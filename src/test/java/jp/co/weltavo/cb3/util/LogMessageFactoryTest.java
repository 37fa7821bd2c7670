/*
 * Checks LogMessageFactory against the logMessage resource. Messages are prefixed with the
 * identifiers currently set on LogMessageIdentifier, and an identifier set to null drops its
 * bracket. getErrorMessage also adds the error code in brackets, and the arguments fill the
 * message's placeholders.
 */
package jp.co.weltavo.cb3.util;

import static org.junit.Assert.assertEquals;

import jp.co.weltavo.cb3.exception.MessageResourceException;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;
import jp.co.weltavo.cb3.util.logging.LogMessageIdentifier;

import org.junit.Test;

public class LogMessageFactoryTest {

    private final LogMessageFactory message = new LogMessageFactory("logMessage");

    @Test
    public void formatsArgumentsWithErrorCodeAndIdentifiers() {
        // The identifiers are static and persist between calls, so clearing only the TaskID
        // removes just that bracket from the second message.
        LogMessageIdentifier.setJobProcessId("svc20260101000000");
        LogMessageIdentifier.setJobId(null);
        LogMessageIdentifier.setTaskId("t1");
        LogMessageIdentifier.setServiceId("svc");
        assertEquals("[JobProcessID:svc20260101000000] [TaskID:t1] [ServiceID:svc] "
            + "[SESSION.004] 実行時パラメータ abc がキー=値の形式ではありません。",
            message.getErrorMessage("SESSION.004", "CB3.SESSION.004", "abc"));
        LogMessageIdentifier.setTaskId(null);
        assertEquals("[JobProcessID:svc20260101000000] [ServiceID:svc] "
            + "SQL ID k のselect文が定義されていません。",
            message.getMessage("CB3.ACCESSOR.DBACCESS.011", "k", "select"));
    }

    @Test(expected = MessageResourceException.class)
    public void unknownKeyFails() {
        // A key that is not in the resource raises MessageResourceException.
        message.getMessage("CB3.NO.SUCH.KEY");
    }
}
