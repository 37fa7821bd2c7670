/*
 * Covers the XML reader and writer taken from one context that setUp builds and tearDown releases,
 * so every test gets fresh accessors. Reading goes open, then selectPath with a path rooted at
 * $this, then next over the matches until it returns null; selectChildPath works relative to the
 * current match. Writing goes open, optional namespaces, a start and end pair for each container,
 * dataElement for leaves, characters for bare text, and then close. The last test feeds the
 * writer's output back to the reader.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import jp.co.weltavo.cb3.accessor.Accessor;
import jp.co.weltavo.cb3.accessor.DataAccessContextImpl;
import jp.co.weltavo.cb3.exception.AccessorNotOpenException;
import jp.co.weltavo.cb3.exception.BadXmlGrammerException;
import jp.co.weltavo.cb3.exception.DataFileParseException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DataAccessContextImpl context;
    private XMLFileReader reader;
    private XMLFileWriter writer;

    @Before
    public void setUp() {
        context = new DataAccessContextImpl(Map.<String, Accessor>of(
            "xml-reader.xml", new XMLFileReaderImpl(), "xml-writer.xml", new XMLFileWriterImpl()));
        reader = (XMLFileReader) context.lookup("xml-reader.xml");
        writer = (XMLFileWriter) context.lookup("xml-writer.xml");
    }

    @After
    public void tearDown() {
        context.release();
    }

    private File file(String content) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    /**
     * Attributes come as name and value pairs, so an odd count throws
     * ArrayIndexOutOfBoundsException on the last name; containers pass null text.
     */
    private static XMLElement element(String name, String text, String... attributes) {
        XMLElement element = new XMLElement(name);
        element.setString(text);
        for (int i = 0; i < attributes.length; i += 2) {
            element.putAttribute(new XMLAttribute(attributes[i], attributes[i + 1]));
        }
        return element;
    }

    @Test
    public void readsElementsAttributesAndChildPaths() throws Exception {
        reader.open(file("<orders><order id=\"1\"><item qty=\"2\">10</item><item>20</item></order>"
            + "<order id=\"2\"><item>30</item></order></orders>").getPath());
        // The path matches both order elements; getString on an order joins the text of its
        // descendants, so items 10 and 20 give "1020".
        XMLPath orders = reader.selectPath("$this/orders/order");
        XMLElement order = orders.next();
        assertEquals("order", order.getName());
        assertEquals("1", order.getAttributes().getAttribute("id").getString());
        assertEquals("1020", order.getString());
        // The child path is taken from the order that next last returned, so it sees only that
        // order's two items.
        XMLPath items = orders.selectChildPath("./item");
        XMLElement item = items.next();
        // getInteger and getLong parse the element's text.
        assertEquals(Integer.valueOf(10), item.getInteger());
        assertEquals("2", item.getAttributes().getAttribute("qty").getString());
        assertEquals(Long.valueOf(20), items.next().getLong());
        assertNull(items.next());
        // Once the child path is used up, the outer path still goes on to the second order.
        assertEquals("2", orders.next().getAttributes().getAttribute("id").getString());
        assertNull(orders.next());
    }

    @Test
    public void readErrors() throws Exception {
        try {
            // The failures come in a set order: selectPath before any open is the not-open case, a
            // mismatched tag fails at open as a parse error, and a broken path fails only at
            // selection once a file is open.
            reader.selectPath("$this/orders");
            fail("selectPath before open");
        } catch (AccessorNotOpenException expected) {
        }
        try {
            reader.open(file("<orders><order></orders>").getPath());
            fail("a file that is not well formed was opened");
        } catch (DataFileParseException expected) {
        }
        reader.open(file("<orders/>").getPath());
        try {
            reader.selectPath("$this/orders[");
            fail("a broken path was selected");
        } catch (BadXmlGrammerException expected) {
        }
    }

    @Test
    public void writesEscapedIndentedElementsWithNamespacesOnTheRoot() throws Exception {
        File out = tmp.newFile();
        writer.open(out.getPath());
        // Namespaces added before the first startElement are expected as xmlns attributes on the
        // root, the prefixed one first and then the default one, in the order they were added.
        writer.addNamespace("o", "urn:order");
        writer.addNamespace("urn:default");
        XMLElement root = element("orders", null);
        writer.startElement(root);
        XMLElement order = element("order", null, "note", "a\"b&c");
        writer.startElement(order);
        writer.dataElement(element("name", "<Apple> & co"));
        writer.endElement(order);
        // characters writes its escaped text straight after the closing order tag with no newline
        // or indent, as the expected "</order>x" shows.
        writer.characters(element("text", "x"));
        writer.endElement(root);
        try {
            // The root is already closed, so no element is open and a second end tag must throw
            // BadXmlGrammerException.
            writer.endElement(root);
            fail("an end tag with no open element was written");
        } catch (BadXmlGrammerException expected) {
        }
        writer.close();
        // The expected layout has the declaration, a blank line, a two-space indent per depth,
        // quotes and ampersands in attributes escaped as entities, and angle brackets in text
        // escaped.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n"
            + "<orders xmlns:o=\"urn:order\" xmlns=\"urn:default\">\n"
            + "  <order note=\"a&quot;b&amp;c\">\n"
            + "    <name>&lt;Apple&gt; &amp; co</name>\n"
            + "  </order>x</orders>\n",
            new String(Files.readAllBytes(out.toPath()), "UTF-8"));
    }

    @Test
    public void readsBackWhatTheWriterWrote() throws Exception {
        File f = tmp.newFile();
        writer.open(f.getPath());
        XMLElement root = element("items", null);
        writer.startElement(root);
        for (String text : new String[] {"fig & co", "pear"}) {
            // siblings in a namespace that the root does not declare
            XMLElement item = element("item", text, "qty", "3");
            // For the namespaced query to match, the written file must still bind urn:x even
            // though the root does not declare it.
            item.setURI("urn:x");
            item.setQName("x:item");
            writer.dataElement(item);
        }
        writer.endElement(root);
        writer.close();

        reader.open(f.getPath());
        XMLPath items = reader.selectPath("declare namespace x='urn:x' $this/items/x:item");
        XMLElement item = items.next();
        // The escaped ampersand comes back decoded.
        assertEquals("fig & co", item.getString());
        assertEquals("3", item.getAttributes().getAttribute("qty").getString());
        assertEquals("pear", items.next().getString());
    }
}
