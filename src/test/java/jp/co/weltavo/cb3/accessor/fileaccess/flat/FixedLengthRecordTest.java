/*
 * Checks fixed-length reading and writing where field widths count bytes in the definition's
 * encoding, not characters. The input is written in Shift_JIS so that each Japanese character
 * takes two bytes, while the writer's output is decoded as UTF-8. Both accessors come from a
 * DataAccessContextImpl, and release is called before the output is checked.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.flat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import jp.co.weltavo.cb3.accessor.Accessor;
import jp.co.weltavo.cb3.accessor.DataAccessContextImpl;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.fixed.FixedLengthRecordReader;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.fixed.FixedLengthRecordWriter;
import jp.co.weltavo.cb3.exception.DataFormatException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FixedLengthRecordTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsByteWidthsInTheDefinitionsEncoding() throws Exception {
        File in = tmp.newFile();
        Files.write(in.toPath(),
            "0012りんご   1,234\n\n0013abc\n0014abcdef     123X\n".getBytes("Shift_JIS"));
        DataAccessContextImpl ctx = new DataAccessContextImpl(
            Map.<String, Accessor>of("fixed-reader.xml", new FixedLengthRecordReader()));
        FlatFileRecordReader reader = (FlatFileRecordReader) ctx.lookup("fixed-reader.xml");
        reader.open(in.getPath());

        // CD loses its leading zeros, NAME loses its trailing padding and AMOUNT loses its
        // grouping comma.
        assertEquals(Map.of("CD", "12", "NAME", "りんご", "AMOUNT", "1234"),
            reader.nextRecord().toMap());
        for (String line : new String[] {"empty", "too short", "too long"}) {
            try {
                reader.nextRecord();
                fail(line + " line was read");
            } catch (DataFormatException expected) {
            }
        }
        assertNull(reader.nextRecord());
        ctx.release();
    }

    @Test
    public void writesFormattedAndPaddedFieldsAndRefusesTooLongValues() throws Exception {
        File out = tmp.newFile();
        DataAccessContextImpl ctx = new DataAccessContextImpl(
            Map.<String, Accessor>of("fixed-writer.xml", new FixedLengthRecordWriter()));
        FlatFileRecordWriter writer = (FlatFileRecordWriter) ctx.lookup("fixed-writer.xml");
        writer.open(out.getPath());
        // Expected: CD zero-padded to five digits, AMOUNT right-aligned and space-padded with
        // grouping and two decimals, DAY written as a dash-separated date, no delimiter between
        // fields, and an LF line end.
        writer.write(writer.createFlatFileRecord(
            Map.of("cd", "12", "amount", "1234.5", "day", "2024/01/31 00:00:00")));
        try {
            // A six-digit cd cannot fit its field, so write must throw DataFormatException, and
            // the expected output holds only the first line.
            writer.write(writer.createFlatFileRecord(
                Map.of("cd", "123456", "amount", "1", "day", "2024/01/31 00:00:00")));
            fail("a value longer than its field was written");
        } catch (DataFormatException expected) {
        }
        ctx.release();
        assertEquals("00012  1,234.502024-01-31\n",
            new String(Files.readAllBytes(out.toPath()), "UTF-8"));
    }
}
