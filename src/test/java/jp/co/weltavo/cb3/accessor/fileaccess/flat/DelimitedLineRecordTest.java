/*
 * Exercises the delimited reader and writer through a DataAccessContextImpl that maps a definition
 * name to a new accessor, then casts the looked-up accessor to the flat-file reader or writer
 * interface. Each test builds input with file, opens the accessor on that path, and checks records
 * field by field. read turns written output back into a string for exact comparison. Every read of
 * written output happens after the context or reader has been released.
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
import jp.co.weltavo.cb3.accessor.fileaccess.flat.delimited.DelimitedLineRecordReader;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.delimited.DelimitedLineRecordWriter;
import jp.co.weltavo.cb3.exception.DataFormatException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DelimitedLineRecordTest {

    /**
     * The reader is expected to join a quoted field that spans two lines with this separator, and
     * the plain writer to end its line with it, so the assertions hold on any platform.
     */
    private static final String LS = System.getProperty("line.separator");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates a new temp file holding content as UTF-8; TemporaryFolder removes it after the test.
     */
    private File file(String content) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void readsQuotedMultiLineAndFormattedFields() throws Exception {
        // The input holds a header line, a record with doubled quotes and a comma inside a quoted
        // price, a record whose quoted name spans a newline, an empty line, and a line with only
        // two fields; the first record read is 0012, so the header is skipped.
        File in = file("header\n0012,\"a \"\"quoted\"\" name\",\"1,234.50\",20240131\n"
            + "0013,\"two\nlines\",\"5.00\",20240201\n\n1,2\n");
        DataAccessContextImpl ctx = new DataAccessContextImpl(
            Map.<String, Accessor>of("csv-reader.xml", new DelimitedLineRecordReader()));
        FlatFileRecordReader reader = (FlatFileRecordReader) ctx.lookup("csv-reader.xml");
        reader.open(in.getPath());

        FlatFileRecord first = reader.nextRecord();
        // CD loses its leading zeros, NAME comes back upper-cased with doubled quotes collapsed to
        // one, PRICE loses its grouping comma, and DAY is reformatted as a slash-separated
        // timestamp.
        assertEquals("12", first.getString("CD"));
        assertEquals("A \"QUOTED\" NAME", first.getString("NAME"));
        assertEquals("1234.50", first.getString("PRICE"));
        assertEquals("2024/01/31 00:00:00", first.getString("DAY"));
        assertEquals("TWO" + LS + "LINES", reader.nextRecord().getString("NAME"));
        // Each malformed line must raise its own DataFormatException, and the reader must carry on
        // to the next line after each one.
        for (String line : new String[] {"an empty", "a two-field"}) {
            try {
                reader.nextRecord();
                fail(line + " line was read");
            } catch (DataFormatException expected) {
            }
        }
        // End of input is signalled by null rather than by an exception.
        assertNull(reader.nextRecord());
        ctx.release();
    }

    @Test
    public void writesInDefinitionOrderWithQuotesFormatsAndAppend() throws Exception {
        // The file starts empty; the second open on the same path must append, because the
        // expected text holds both records.
        File out = file("");
        DataAccessContextImpl ctx = new DataAccessContextImpl(
            Map.<String, Accessor>of("csv-writer.xml", new DelimitedLineRecordWriter()));
        FlatFileRecordWriter writer = (FlatFileRecordWriter) ctx.lookup("csv-writer.xml");
        writer.open(out.getPath());
        // Keys are lower-case, unordered and include an unknown extra; the expected output shows
        // case-insensitive matching, definition order, extra dropped, CD zero-padded to five
        // digits, PRICE with grouping and two decimals, every field quoted and CRLF line ends.
        writer.write(writer.createFlatFileRecord(
            Map.of("price", "1234.5", "name", "Apple", "cd", "12", "extra", "x")));
        // Releasing between the two opens ends the first write, so the second open starts again on
        // the same file.
        ctx.release();
        writer.open(out.getPath());
        writer.write(writer.createFlatFileRecord(Map.of("CD", "7", "NAME", "Pear", "PRICE", "3")));
        ctx.release();
        assertEquals("\"00012\",\"Apple\",\"1,234.50\"\r\n\"00007\",\"Pear\",\"3.00\"\r\n", read(out));
    }

    @Test
    public void emptyFieldsKeepTheirPlaceFromWriterToReader() throws Exception {
        File f = file("");
        DataAccessContextImpl ctx = new DataAccessContextImpl(Map.<String, Accessor>of(
            "csv-plain.xml", new DelimitedLineRecordWriter()));
        FlatFileRecordWriter writer = (FlatFileRecordWriter) ctx.lookup("csv-plain.xml");
        writer.open(f.getPath());
        // Only B is given; the expected "|x" shows a pipe delimiter, no quotes, and a missing A
        // written as empty so that B keeps the second place.
        writer.write(writer.createFlatFileRecord(Map.of("B", "x")));
        ctx.release();
        assertEquals("|x" + LS, read(f));

        // This reader is built and initialized directly rather than through a context, so it has
        // to be released by hand.
        DelimitedLineRecordReader reader = new DelimitedLineRecordReader();
        reader.initialize("csv-plain.xml");
        reader.open(f.getPath());
        // The empty first field reads back as an empty string rather than an absent key.
        assertEquals(Map.of("A", "", "B", "x"), reader.nextRecord().toMap());
        reader.release();
    }
}
