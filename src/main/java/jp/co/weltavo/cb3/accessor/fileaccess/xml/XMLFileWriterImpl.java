package jp.co.weltavo.cb3.accessor.fileaccess.xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import jp.co.weltavo.cb3.accessor.AccessorsLifeCycle;
import jp.co.weltavo.cb3.exception.AccessorAlreadyOpenedException;
import jp.co.weltavo.cb3.exception.AccessorNotOpenException;
import jp.co.weltavo.cb3.exception.AccessorRuntimeException;
import jp.co.weltavo.cb3.exception.AccessorUnknownException;
import jp.co.weltavo.cb3.exception.BadXmlGrammerException;
import jp.co.weltavo.cb3.exception.ConfigFileDefinitionException;
import jp.co.weltavo.cb3.exception.ConfigFileIOException;
import jp.co.weltavo.cb3.exception.ConfigFileNotFoundException;
import jp.co.weltavo.cb3.exception.ConfigFileParseException;
import jp.co.weltavo.cb3.exception.DataFileIOException;
import jp.co.weltavo.cb3.exception.DataFileNotFoundException;
import jp.co.weltavo.cb3.util.ConfigurationLoader;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.NamespaceSupport;

/**
 * The implementation of XML file accessor writes the data to the data file.
 * <br>[Note] 
 * <br>-The DOM (Document Object Model) has not been used in the processing of the writing of XML file, 
 * but the SAX (Simple API for XML) helper classes are used.
 * <br>
 * <p>(example)
 * <pre>
 * XMLFileWriter accessor = new XMLFileWriterImpl();
 * try {
 *   accessor.initialize("xxx");
 *   accessor.open("foo.xml");
 *   
 *   XMLElement xml = new XMLElement("data");
 *   xml.putAttribute(new XMLAttribute("attr", "100"));
 *   
 *   try {
 *     accessor.startElement(xml);
 *     
 *     xml.setName("bar");
 *     xml.removeAttribute("attr");
 *     xml.setString("100");
 *     accessor.dataElement(xml);
 *     
 *     xml.setName("hoge");
 *     xml.clearString();
 *     xml.putAttribute(new XMLAttribute("count",  "1"));
 *     xml.putAttribute(new XMLAttribute("id", "800001"));
 *     xml.putAttribute(new XMLAttribute("name", "sample"));
 *     accessor.startElement(xml);
 *     accessor.endElement(xml);
 *     
 *   } catch (BadXmlGrammerException e) {
 *     -- Error --
 *   }
 *     
 * } catch (Exception e) {
 *   -- Error --
 * } finally {
 *   accessor.release();
 * }
 * </pre>
 * <p>
 */
public class XMLFileWriterImpl implements XMLFileWriter, AccessorsLifeCycle {

  /**
   * Logger for this class; every thrown accessor exception is logged at info level before it is
   * rethrown, so callers see each failure once in the log.
   */
  private static final Log LOG = LogFactory.getLog(XMLFileWriterImpl.class);

  /**
   * The message factory of log. 
   */
  private static final LogMessageFactory MESSAGE = new LogMessageFactory("logMessage");

  // Rule file name.
  private static final String XML_FILE_WRITER_RULE_FILE_NAME = "XMLFileWriterRule.xml";

  // Line separator.
  private static final String DEFAULT_LINE_SEPARATOR = System.getProperty("line.separator");

  // Default encode, if the setting was null. 
  private static final String DEFAULT_ENCODE = "UTF-8";

  // Flags for the state of the writing.
  private static final Object SEEN_NOTHING = new Object();
  /**
   * These three objects are compared by identity only; state records what was last written inside
   * the current element so endElement knows whether to break the line before the closing tag.
   */
  private static final Object SEEN_ELEMENT = new Object();
  private static final Object SEEN_DATA    = new Object();

  // The key of the accessor to use this instance.
  private String key            = null;

  // The configuration of the accessor to use this instance.
  private XMLFileWriterConfig config = null;

  // The flag which indicates the file is opend.
  private boolean isOpen        = false;

  // The output stream to output to the file. 
  private OutputStreamWriter writer = null;

  // The state of the writing of the data.
  private Object state     = SEEN_NOTHING;
  /**
   * One entry is pushed per open element and popped by its end tag, so the parent's state comes
   * back after a child closes; the stack depth always equals depth while the writer is open.
   */
  private Stack<Object> stateStack = new Stack<Object>();

  // The indentation width.
  private int indentSpace = 2;

  // The depth of the tag.
  private int depth = 0;

  // The prefix map 
  //   key:   the namespace uri
  //   value: the prefix
  private Map<String, String> prefixMap = null;

  // The namespaces declared on the root element, in the order of addition.
  private Map<String, Boolean> namespaceMap = null;

  // The declared namespace.
  //   key:   the namespace uri
  //   value: the prefix
  private Map<String, String> declaredNamespaceMap = null;

  // The supporter for the namespace.
  private NamespaceSupport nsSupport = null;

  /**
   * Writes the start tag of XML.
   * 
   * @param element  XMLElement
   * @throws AccessorNotOpenException  Not initialized. -- ACCESSOR.FILEACCESS.001
   * @throws DataFileIOException       I/O error of the data file, etc. -- ACCESSOR.FILEACCESS.004
   */
  public void startElement(XMLElement element) throws AccessorNotOpenException, DataFileIOException {

    // Every public write method checks isOpen first, because writer, nsSupport and the maps are
    // only created by open() and would otherwise be null.
    if (isOpen == false) {
      AccessorNotOpenException e = new AccessorNotOpenException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.019"
              , "CB3.ACCESSOR.FILEACCESS.001"
              , key
          )
      );
      LOG.info(e.getMessage(), e);
      throw e;
    }

    try {
      // The attributes are copied into a SAX Attributes object first, so one writing path serves
      // both startElement and dataElement.
      startElement(element.getURI(), element.getName(), element.getQName(), getAttributes(element));

    } catch (AccessorRuntimeException e) {
      // Accessor exceptions pass through unchanged; only unexpected exceptions, such as a
      // NullPointerException from a null element name, are wrapped as AccessorUnknownException.
      throw e;

    } catch (Exception e) {
      // Otherwise.
      AccessorUnknownException e1 = new AccessorUnknownException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.020"
              , "CB3.ACCESSOR.FILEACCESS.006"
              , key
          )
        , e
      );
      LOG.info(e1.getMessage(), e1);
      throw e1;
    }
  }

  /**
   * Writes the end tag of XML.
   * 
   * @param element XMLElement
   * @throws AccessorNotOpenException  Not initialized. -- ACCESSOR.FILEACCESS.001
   * @throws BadXmlGrammerException    Incorrect XML format. -- ACCESSOR.FILEACCESS.XML.006
   * @throws DataFileIOException       I/O error of the data file, etc. -- ACCESSOR.FILEACCESS.004
   */
  public void endElement(XMLElement element) throws AccessorNotOpenException, BadXmlGrammerException, DataFileIOException {

    if (isOpen == false) {
      AccessorNotOpenException e = new AccessorNotOpenException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.021"
              , "CB3.ACCESSOR.FILEACCESS.001"
              , key
          )
      );
      LOG.info(e.getMessage(), e);
      throw e;
    }

    try {
      // An end tag with no open element makes the private endElement throw BadXmlGrammerException;
      // the name passed here is written as given and is never checked against the matching start
      // tag.
      endElement(element.getURI(), element.getName(), element.getQName());

    } catch (AccessorRuntimeException e) {
      throw e;

    } catch (Exception e) {
      // Otherwise.
      AccessorUnknownException e1 = new AccessorUnknownException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.022"
              , "CB3.ACCESSOR.FILEACCESS.006"
              , key
          )
        , e
      );
      LOG.info(e1.getMessage(), e1);
      throw e1;
    }
  }

  /**
   * Writes the element.
   * 
   * @param element XMLElement
   * @throws AccessorNotOpenException  Not initialized. -- ACCESSOR.FILEACCESS.001
   * @throws DataFileIOException       I/O error of the data file, etc. -- ACCESSOR.FILEACCESS.004
   */
  public void dataElement(XMLElement element) throws AccessorNotOpenException, DataFileIOException {

    if (isOpen == false) {
      AccessorNotOpenException e = new AccessorNotOpenException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.023"
              , "CB3.ACCESSOR.FILEACCESS.001"
              , key
          )
      );
      LOG.info(e.getMessage(), e);
      throw e;
    }

    try {
      dataElement(
          element.getURI()
          , element.getName()
          , element.getQName()
          , getAttributes(element)
          , element.getString()
      );

    } catch (AccessorRuntimeException e) {
      throw e;

    } catch (Exception e) {
      // Otherwise.
      AccessorUnknownException e1 = new AccessorUnknownException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.024"
              , "CB3.ACCESSOR.FILEACCESS.006"
              , key
          )
        , e
      );
      LOG.info(e1.getMessage(), e1);
      throw e1;
    }
  }

  /**
   * Writes the character data of the element.
   * 
   * @param element XMLElement
   * @throws AccessorNotOpenException  Not initialized. -- ACCESSOR.FILEACCESS.001
   * @throws DataFileIOException       I/O error of the data file, etc. -- ACCESSOR.FILEACCESS.004
   */
  public void characters(XMLElement element) throws AccessorNotOpenException, DataFileIOException {

    if (isOpen == false) {
      AccessorNotOpenException e = new AccessorNotOpenException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.025"
              , "CB3.ACCESSOR.FILEACCESS.001"
              , key
          )
      );
      LOG.info(e.getMessage(), e);
      throw e;
    }

    try {
      // A null string is written as empty text, and the state becomes SEEN_DATA, so the closing
      // tag follows on the same line with no indent.
      characters(element.getString());

    } catch (AccessorRuntimeException e) {
      throw e;

    } catch (Exception e) {
      // Otherwise.
      AccessorUnknownException e1 = new AccessorUnknownException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.026"
              , "CB3.ACCESSOR.FILEACCESS.006"
              , key
          )
        , e
      );
      LOG.info(e1.getMessage(), e1);
      throw e1;
    }
  }

  /**
   * Opens the data file.
   * 
   * @throws AccessorAlreadyOpenedException  Has been already initialized. -- ACCESSOR.FILEACCESS.002
   * @throws DataFileNotFoundException        Missing data file. -- ACCESSOR.FILEACCESS.003
   * @throws DataFileIOException              I/O error of the data file, etc. -- ACCESSOR.FILEACCESS.004
   */
  public void open() throws AccessorAlreadyOpenedException, DataFileNotFoundException, DataFileIOException {
    if (isOpen == true) {
      AccessorAlreadyOpenedException e = new AccessorAlreadyOpenedException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.027"
              , "CB3.ACCESSOR.FILEACCESS.002"
              , key
          )
      );
      LOG.info(e.getMessage(), e);
      throw e;
    }

    // An empty path is rejected here, before any stream is created, so a failed open leaves isOpen
    // false and no file is touched.
    if (config.getFilepath() == null || config.getFilepath().length() == 0) {
      // -- Missing file path
      DataFileNotFoundException e = new DataFileNotFoundException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.042"
              , "CB3.ACCESSOR.FILEACCESS.018"
          )
      );
      LOG.info(e.getMessage(), e);
      throw e;
    }

    FileOutputStream out = null;
    try {
      File file = new File(config.getFilepath());

      // The stream for the file, with the configured encoding.
      out = new FileOutputStream(file);
      writer = new OutputStreamWriter(out, config.getEncode());

      // init() resets depth, the state stack and the namespace maps before the declaration is
      // written, so reopening after close starts a new document and drops namespaces registered
      // for the previous file.
      init();
      startDocument();
      // isOpen is set only after the XML declaration is written; if the encoding or writing fails,
      // the writer counts as closed and the finally block closes the stream.
      isOpen = true;

    } catch (FileNotFoundException e) {
      // -- Failed to open the file, Missing data file.
      DataFileNotFoundException e1 = new DataFileNotFoundException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.028"
              , "CB3.ACCESSOR.FILEACCESS.003"
              , config.getFilepath()
          )
        , e
      );
      LOG.info(e1.getMessage(), e1);
      throw e1;

    } catch (IOException e) {
      // -- IOException has occured.
      DataFileIOException e1 = new DataFileIOException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.029"
              , "CB3.ACCESSOR.FILEACCESS.004"
              , config.getFilepath()
          )
        , e
      );
      LOG.info(e1.getMessage(), e1);
      throw e1;

    } finally {
      if (!isOpen && out != null) {
        try {
          out.close();
        } catch (IOException e) {
          // The failure of the open is the one reported.
        }
      }
    }
  }

  /**
   * Opens the designated data file.
   * 
   * @param filepath The physical path of the file.
   * @throws AccessorAlreadyOpenedException  Has been already initialized. -- ACCESSOR.FILEACCESS.002
   * @throws DataFileNotFoundException        Missing data file. -- ACCESSOR.FILEACCESS.003
   * @throws DataFileIOException              I/O error of the data file, etc. -- ACCESSOR.FILEACCESS.004
   */
  public void open(String filepath) throws AccessorAlreadyOpenedException, DataFileNotFoundException, DataFileIOException {
    // The given path replaces the configured one and stays in the config for later open() calls.
    config.setFilepath(filepath);
    open();
  }

  /**
   * Closes the data file.
   * 
   * @throws DataFileIOException IO error to the data file, etc.
   */
  public void close() throws DataFileIOException {
    if (isOpen) {
      try {
        // Any elements still open are not closed here; endDocument only writes a trailing line
        // separator, so callers must balance their start and end tags themselves. The file is
        // closed even when that write or the flush fails.
        try {
          endDocument();
          writer.flush();
        } finally {
          writer.close();
          writer = null;
          isOpen = false;
        }

      } catch (IOException e) {
        DataFileIOException e1 = new DataFileIOException(
            MESSAGE.getErrorMessage(
                "ACCESSOR.FILEACCESS.XML.030"
                , "CB3.ACCESSOR.FILEACCESS.004"
                , config.getFilepath()
            )
          , e
        );
        LOG.info(e1.getMessage(), e1);
        throw e1;
      }
    }
  }

  /**
   * Initializes the Accessor, reads the configuration file, establishes the connection to the data stream, etc.
   * 
   * @param key It specifies the key of the configuration file for the Accessor to initialize.
   * @throws ConfigFileNotFoundException    Missing the configuration file. -- CONFIG.001
   * @throws ConfigFileDefinitionException  Invalid configuration value. -- CONFIG.002
   * @throws ConfigFileIOException          Failed to access the configuration file. -- CONFIG.003
   * @throws ConfigFileParseException       The configuration file could not be parsed. -- CONFIG.004
   */
  public void initialize(String key)
  throws ConfigFileNotFoundException, ConfigFileDefinitionException, ConfigFileIOException, ConfigFileParseException {
    this.key = key;
    config = (XMLFileWriterConfig)ConfigurationLoader.load(XML_FILE_WRITER_RULE_FILE_NAME, key);

    if (config.getLineSeparator() == null || config.getLineSeparator().length() == 0) {
      config.setLineSeparator(DEFAULT_LINE_SEPARATOR);
    } else {
      // A configured separator may hold the escape text backslash-r or backslash-n; the regex
      // "\\\\r" matches that literal two-character text and turns it into a real CR or LF, so
      // "\r\n" becomes CRLF.
      config.setLineSeparator(config.getLineSeparator().replaceAll("\\\\r", "\r"));
      config.setLineSeparator(config.getLineSeparator().replaceAll("\\\\n", "\n"));
    }

    if (config.getEncode() == null || config.getEncode().length() == 0) {
      config.setEncode(DEFAULT_ENCODE);
    }

    if (config.getIndentSpace() != null && config.getIndentSpace().length() > 0) {
      // Parsed once per initialize; a non-numeric value throws NumberFormatException, which is not
      // among the declared exceptions. Zero or a negative value turns indentation off.
      indentSpace = Integer.parseInt(config.getIndentSpace());
    }
  }

  /**
   * Releases the Accessor, closes the connection to the data stream, etc.
   * 
   * @throws DataFileIOException IO error to the data file, etc.
   */
  public void release() throws DataFileIOException {
    close();
  }

  /**
   * Handles with the namespace.
   * 
   * @param prefix The prefix of the namespace.
   * @param uri    The namespace uri.
   * @throws AccessorNotOpenException Not initialized. -- ACCESSOR.FILEACCESS.001
   */
  public void addNamespace(String prefix, String uri) throws AccessorNotOpenException {
    if (isOpen == false) {
      AccessorNotOpenException e = new AccessorNotOpenException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.031"
              , "CB3.ACCESSOR.FILEACCESS.001"
              , key
          )
      );
      LOG.info(e.getMessage(), e);
      throw e;
    }

    // A later call with the same uri replaces its prefix. The prefix is applied only if the uri
    // has not yet been declared, meaning before the root element is started.
    prefixMap.put(uri, prefix);

    addNamespace(uri);
  }

  /**
   * Handles with the namespace.
   * 
   * @param uri The namespace uri.
   * @throws AccessorNotOpenException Not initialized. -- ACCESSOR.FILEACCESS.001
   */
  public void addNamespace(String uri) throws AccessorNotOpenException {
    if (isOpen == false) {
      AccessorNotOpenException e = new AccessorNotOpenException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.032"
              , "CB3.ACCESSOR.FILEACCESS.001"
              , key
          )
      );
      LOG.info(e.getMessage(), e);
      throw e;
    }

    // LinkedHashMap keeps insertion order, so the root element declares the namespaces in the
    // order they were added; adding the same uri again keeps its first position.
    namespaceMap.put(uri, Boolean.TRUE);
  }

  // Writes the XML declaration.
  private void startDocument() throws DataFileIOException {
    write("<?xml version=\"1.0\" encoding=\"");
    write(config.getEncode());
    write("\"?>");
    write(config.getLineSeparator());
    // The separator is written twice, which leaves a blank line between the declaration and the
    // root element.
    write(config.getLineSeparator());
  }

  private void endDocument() throws DataFileIOException {
    write(config.getLineSeparator());
  }

  // Writes the start tag; the registered namespaces are declared on the root element.
  private void startElement(
      String uri
    , String localName
    , String qName
    , Attributes atts)
  throws DataFileIOException
  {
    // The parent's state is saved and the new element starts as SEEN_NOTHING; endElement restores
    // it with pop, which marks the parent SEEN_ELEMENT.
    stateStack.push(SEEN_ELEMENT);
    state = SEEN_NOTHING;

    if (depth > 0) {
      // Every element except the root begins on a new line; the separator goes through
      // characters(), which also sets the parent's state to SEEN_DATA.
      characters(config.getLineSeparator());
    }

    doIndent();
    // The context is pushed before the name is written because writeName may declare a prefix, and
    // that declaration belongs to this element's scope.
    nsSupport.pushContext();
    write('<');
    writeName(uri, localName, qName, true);
    writeAttributes(atts);
    if (depth == 0) {
      // Registered namespaces are declared only on the root (depth 0); namespaces added after the
      // root is written will be declared on whichever element first uses them.
      declareNamespace();
    }
    writeNSDecls();
    write('>');
    depth++;
  }

  // Writes the end tag.
  private void endElement(String uri, String localName, String qName)
  throws BadXmlGrammerException, DataFileIOException
  {
    if (depth == 0) {
      BadXmlGrammerException e = new BadXmlGrammerException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.033"
              , "CB3.ACCESSOR.FILEACCESS.XML.006"
              , key
              , localName
          )
      );
      LOG.info(e.getMessage(), e);
      throw e;
    }

    depth--;

    // The closing tag goes on its own indented line only when the last write was a child element;
    // after text it stays on the same line, as in <bar>100</bar>.
    if (state == SEEN_ELEMENT) {
      characters(config.getLineSeparator());
      doIndent();
    }

    write("</");
    writeName(uri, localName, qName, true);
    write('>');
    nsSupport.popContext();
    // The pop restores the parent's saved SEEN_ELEMENT state, so the parent's own closing tag will
    // break the line.
    state = stateStack.pop();
  }

  // Writes the start tag, the content and the end tag.
  private void dataElement(
      String uri
    , String localName
    , String qName
    , Attributes atts
    , String content
  ) throws DataFileIOException
  {
    startElement(uri, localName, qName, atts);
    characters(content);
    endElement(uri, localName, qName);
  }

  // Writes the character data; null is written as empty.
  private void characters(String data) throws DataFileIOException {
    String writeData = data;

    if (writeData == null) {
      writeData = "";
    }

    char[] ch = writeData.toCharArray();

    characters(ch, 0, ch.length);
  }

  private void characters(char[] ch, int start, int len) throws DataFileIOException {
    state = SEEN_DATA;
    writeEsc(ch, start, len, false);
  }

  // Resets the state of the writing.
  private void init() {
    depth = 0;
    state = SEEN_NOTHING;
    stateStack = new Stack<Object>();
    prefixMap = new HashMap<String, String>();
    namespaceMap = new LinkedHashMap<String, Boolean>();
    declaredNamespaceMap = new HashMap<String, String>();
    nsSupport = new NamespaceSupport();
  }

  private void declareNamespace() {
    for (String uri : namespaceMap.keySet()) {
      doPrefix(uri, null, true);
    }
  }

  // Returns the prefix for the namespace uri, declaring it if not yet declared.
  private String doPrefix(String uri, String qName, boolean isElement) {
    // An empty or null uri means no namespace: null is returned and the name is written without a
    // prefix.
    if (uri != null && uri.length() != 0) {
      // The lookup order is: a prefix already in scope, then one declared earlier in this
      // document, then an explicit addNamespace prefix, then the prefix part of the qName. With
      // qName "a:b" and no registered prefix, "a" is used.
      String prefix = nsSupport.getPrefix(uri);
      if (prefix != null) {
        return prefix;
      }

      prefix = declaredNamespaceMap.get(uri);
      if (prefix != null) {
        if (!uri.equals(nsSupport.getURI(prefix))) {
          // The element that declared it has ended, so the prefix is declared again here.
          nsSupport.declarePrefix(prefix, uri);
        }
        return prefix;
      }

      prefix = prefixMap.get(uri);
      if (prefix == null && qName != null && !"".equals(qName)) {
        int i = qName.indexOf(':');
        if (i == -1) {
          // A qName without a colon gives no prefix, and nothing is declared for the uri, so the
          // element is written unqualified.
          return null;
        }

        prefix = qName.substring(0, i);
      }

      if (prefix == null) {
        // With neither a registered nor a qName prefix, the uri becomes the default namespace and
        // is written as xmlns="...".
        prefix = "";
      }

      nsSupport.declarePrefix(prefix, uri);
      // Once recorded here, a uri keeps this prefix for the rest of the document, and is declared
      // again on a later element that uses it after its nsSupport context is popped.
      declaredNamespaceMap.put(uri, prefix);
      return prefix;
    } else {
      return null;
    }
  }

  private void write(char c) throws DataFileIOException {
    try {
      writer.write(c);

    } catch (IOException e) {
      DataFileIOException e1 = new DataFileIOException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.034"
              , "CB3.ACCESSOR.FILEACCESS.004"
              , config.getFilepath()
          )
        , e
      );
      LOG.info(e1.getMessage(), e1);
      throw e1;
    }
  }

  private void write(String s) throws DataFileIOException {
    try {
      writer.write(s);

    } catch (IOException e) {
      DataFileIOException e1 = new DataFileIOException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.035"
              , "CB3.ACCESSOR.FILEACCESS.004"
              , config.getFilepath()
          )
        , e
      );
      LOG.info(e1.getMessage(), e1);
      throw e1;
    }
  }

  private void writeAttributes(Attributes atts) throws DataFileIOException {
    int len = atts.getLength();

    for (int i = 0; i < len; i++) {
      char[] ch = atts.getValue(i).toCharArray();
      write(' ');
      writeName(atts.getURI(i), atts.getLocalName(i), atts.getQName(i), false);
      write("=\"");
      writeEsc(ch, 0, ch.length, true);
      write('"');
    }
  }

  // Writes the characters, escaping the XML special characters.
  private void writeEsc(char[] ch, int start, int length, boolean isAttVal) throws DataFileIOException {
    // Only &, <, > and " (in attribute values only) are escaped; apostrophes and control
    // characters are written unchanged.
    for (int i = start; i < start + length; i++) {
      switch(ch[i]) {
      case '&':
        write("&amp;");
        break;

      case '<':
        write("&lt;");
        break;

      case '>':
        write("&gt;");
        break;

      case '"':
        if(isAttVal) {
          write("&quot;");
        } else {
          write('"');
        }
        break;

      default:
        write(ch[i]);
      }
    }
  }

  // Writes the namespace declarations of the current context.
  private void writeNSDecls() throws DataFileIOException {
    Enumeration<String> prefixes = nsSupport.getDeclaredPrefixes();

    while(prefixes.hasMoreElements()) {
      String prefix = prefixes.nextElement();
      String uri = nsSupport.getURI(prefix);
      // getDeclaredPrefixes returns only the prefixes declared in the current context, so each
      // declaration is written only on the element that introduced it.
      char[] ch = uri.toCharArray();
      write(' ');
      if("".equals(prefix)) {
        write("xmlns=\"");
      } else {
        write("xmlns:");
        write(prefix);
        write("=\"");
      }

      writeEsc(ch, 0, ch.length, true);
      write('"');
    }
  }

  private void writeName(String uri, String localName, String qName, boolean isElement) throws DataFileIOException {
    String prefix = doPrefix(uri, qName, isElement);

    if (prefix != null && !"".equals(prefix)) {
      write(prefix);
      write(':');
    }

    write(localName);
  }

  private void doIndent() throws DataFileIOException {
    if (indentSpace > 0 && depth > 0) {
      // For example, indentSpace 2 at depth 3 gives 6 spaces. doIndent goes through characters(),
      // so indenting also counts as data for the state.
      int n = indentSpace * depth;
      char[] ch = new char[n];

      for (int i = 0; i < n; i++) {
        ch[i] = ' ';
      }

      characters(ch, 0, n);
    }
  }

  // This private method converts XMLElment to Attributes.
  private Attributes getAttributes(XMLElement element) {
    // Attributes
    AttributesImpl attributes = new AttributesImpl();

    // The order of the attributes follows the iteration order of the element's attribute map.
    for (XMLAttribute attribute : element.getAttributes().values()) {
      attributes.addAttribute(
          attribute.getURI()
        , attribute.getName()
        , attribute.getQName()
        , "CDATA"
        , attribute.getString()
      );
    }

    return attributes;
  }

}
