/*
 * Runs ServiceProviderImpl.main with command-line arguments and checks the exit code handed to the
 * application exiter. Before each test, catchExit swaps the exiter for a lambda that records the
 * code instead of ending the JVM. exitCode starts at -1, so a run that never calls the exiter
 * shows up. The testProvider bean leads to TestService, which records the parameters it receives.
 */
package jp.co.weltavo.cb3.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import jp.co.weltavo.cb3.accessor.Accessor;
import jp.co.weltavo.cb3.accessor.DataAccessContextImpl;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.FlatFileRecordReader;
import jp.co.weltavo.cb3.container.provider.ServiceProviderImpl;
import jp.co.weltavo.cb3.exception.AccessorNotOpenException;
import jp.co.weltavo.cb3.exception.ConfigFileDefinitionException;
import jp.co.weltavo.cb3.util.ApplicationExiterDelegater;
import jp.co.weltavo.cb3.util.CB3BeanFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServiceProviderImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private int exitCode;

    @Before
    public void catchExit() {
        exitCode = -1;
        ApplicationExiterDelegater.getInstance().setApplicationExiter(code -> exitCode = code);
    }

    private int run(String... args) {
        ServiceProviderImpl.main(args);
        return exitCode;
    }

    @Test
    public void exitsWithTheServiceResultAndPassesAppParams() {
        // AppParams are split at the first equals sign only, so "x=a=b" gives key x with value
        // a=b, and code=3 becomes the exit code.
        assertEquals(3, run("-ServiceName", "testProvider", "-AppParams", "code=3", "x=a=b"));
        assertEquals("a=b", TestService.seen.get("x"));
    }

    @Test
    public void argumentAndBeanErrorsExitWith9() {
        // Each of these exits with 9: a missing -ServiceName, a parameter with no equals sign, and
        // an unknown bean name.
        assertEquals(9, run("-AppParams", "code=0"));
        assertEquals(9, run("-ServiceName", "testProvider", "-AppParams", "code"));
        assertEquals(9, run("-ServiceName", "noSuchBean", "-AppParams", "code=0"));
    }

    @Test
    public void failingServiceExitsWith9AndReleasesTheAccessors() throws Exception {
        File csv = tmp.newFile("in.csv");
        Files.write(csv.toPath(), "head\n".getBytes("UTF-8"));
        // The service opens the reader on the input and then throws, so the exit code is 9; the
        // reader fetched afterwards as bean csvReader must report that it is no longer open.
        assertEquals(9, run("-ServiceName", "testProvider", "-AppParams", "input=" + csv, "fail=1"));
        FlatFileRecordReader reader =
            (FlatFileRecordReader) CB3BeanFactory.getInstance().getBean("csvReader");
        try {
            reader.nextRecord();
            fail("reader still open after release");
        } catch (AccessorNotOpenException expected) {
        }
    }

    @Test(expected = ConfigFileDefinitionException.class)
    public void lookupOfAnUnknownKeyFails() {
        // With an empty accessor map, looking up any key raises ConfigFileDefinitionException.
        new DataAccessContextImpl(new HashMap<String, Accessor>()).lookup("none.xml");
    }
}
