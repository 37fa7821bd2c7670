/*
 * Each test builds a DataAccessContextImpl with one fixed-length reader under a definition name,
 * and the constructor alone must raise the error. The three names stand for a missing file, a file
 * that is not well-formed XML, and a definition whose content the fixed-length reader does not
 * accept.
 */
package jp.co.weltavo.cb3.util;

import java.util.Map;

import jp.co.weltavo.cb3.accessor.Accessor;
import jp.co.weltavo.cb3.accessor.DataAccessContextImpl;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.fixed.FixedLengthRecordReader;
import jp.co.weltavo.cb3.exception.ConfigFileDefinitionException;
import jp.co.weltavo.cb3.exception.ConfigFileNotFoundException;
import jp.co.weltavo.cb3.exception.ConfigFileParseException;

import org.junit.Test;

public class ConfigurationLoaderTest {

    private static void initialize(String definitionFile) {
        new DataAccessContextImpl(
            Map.<String, Accessor>of(definitionFile, new FixedLengthRecordReader()));
    }

    @Test(expected = ConfigFileNotFoundException.class)
    public void missingDefinitionFile() {
        initialize("no-such-definition.xml");
    }

    @Test(expected = ConfigFileParseException.class)
    public void definitionFileThatIsNotWellFormed() {
        initialize("broken.xml");
    }

    @Test(expected = ConfigFileDefinitionException.class)
    public void definitionFileThatTheRulesDoNotMatch() {
        // A delimited definition does not fit the fixed-length reader, so it fails as a definition
        // error rather than a parse error.
        initialize("csv-reader.xml");
    }
}
