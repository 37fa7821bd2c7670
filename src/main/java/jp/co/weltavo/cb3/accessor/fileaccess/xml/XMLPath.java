package jp.co.weltavo.cb3.accessor.fileaccess.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.weltavo.cb3.exception.AccessorUnknownException;
import jp.co.weltavo.cb3.exception.BadXmlGrammerException;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

/**
 * The XML Path class specifies the XMLElement which is the target to read data.
 * Please do not generate an instance of this class directly, 
 * but set the Path method of XMLFileReader and generate an instance. 
 * <p>
 */
public class XMLPath {

  /**
   * The log.
   */
  private static final Log LOG = LogFactory.getLog(XMLPath.class);

  /**
   * The message factory of log.
   */
  private static final LogMessageFactory MESSAGE = new LogMessageFactory("logMessage");

  // The key of the accessor.
  private String key = null;

  // The path.
  private String path = null;

  // XmlCursor
  private XmlCursor cursor = null;

  // The children cursors.
  private List<XmlCursor> childCursorList = new ArrayList<XmlCursor>();

  // The row count.
  private int row = 0;

  /** 
   * This is a protected constructor for an initial generation.
   */
  protected XMLPath() {
  }

  /** 
   * This is a protected constructor for an initial generation.
   * @param key  The key of the accessor.
   * @param xml The XMLObject of an entire data in the xml.
   * @param path  The path.
   * @throws BadXmlGrammerException Bad Xml Grammer  -- ACCESSOR.FILEACCESS.XML.002
   * @throws AccessorUnknownException  Abnormality in the accessor. -- ACCESSOR.FILEACCESS.006
   */
  protected XMLPath(String key, XmlObject xml, String path) throws BadXmlGrammerException, AccessorUnknownException {
    this.key  = key;
    this.path = path;

    //-----------------------------------
    // XmlCursorを取得
    //-----------------------------------
    try {
      this.cursor = xml.newCursor();

    } catch (Exception e) {
      // Otherwise.
      AccessorUnknownException e1 = new AccessorUnknownException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.036"
              , "CB3.ACCESSOR.FILEACCESS.006"
              , key
          )
        , e
      );
      LOG.info(e1.getMessage(), e1);
      throw e1;
    }

    //-----------------------------------
    // Pathを設定
    //-----------------------------------
    try {
      this.cursor.selectPath(path);
      // XMLBeans compiles the path on the first look at the selection, so a bad path fails here.
      this.cursor.hasNextSelection();

    } catch (Exception e) {
      this.cursor.dispose();
      BadXmlGrammerException e1 = new BadXmlGrammerException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.037"
              , "CB3.ACCESSOR.FILEACCESS.XML.002"
              , key
              , path
          )
        , e
      );
      LOG.info(e1.getMessage(), e1);
      throw e1;
    }
  }

  /** 
   * This is a protected constructor.
   * @param key  The key of the accessor.
   * @param cursor XmlCursor.
   * @param path  The path
   */
  protected XMLPath(String key, XmlCursor cursor, String path) {
    this.key = key;
    this.path = path;

    this.cursor = cursor;
  }

  /** 
   * This moves the target to the next element.
   * As a result, it returns XMLElement which the target moved to.
   * @return  XMLElement
   * @throws AccessorUnknownException  Abnormality in the accessor. -- ACCESSOR.FILEACCESS.006
   */
  public XMLElement next()
  throws AccessorUnknownException
  {
    try {
      // row is counted even when no selection remains, so it numbers the calls to next() and is
      // used only in the debug message.
      row++;
      
      // Disposes the used child cursors.
      for (XmlCursor childCursor : this.childCursorList) {
        // Child paths made by selectChildPath for the previous element are disposed here, so an
        // XMLPath from selectChildPath is only usable until the next call of next() on its parent.
        childCursor.dispose();
      }
      this.childCursorList.clear();

      if (cursor.hasNextSelection() == false) {
        return null;
      }

      cursor.toNextSelection();
      // push the current cursor
      cursor.push();

      // XMLElement
      XMLElement element = new XMLElement(cursor.getName().getLocalPart(), key, path);
      // getTextValue returns the text of the element and all its descendants joined together, not
      // only its direct text.
      element.setString(cursor.getTextValue());

      // 属性
      if (cursor.toFirstAttribute()) {
        do {
          // Only local names are kept; attributes with the same local name in different namespaces
          // overwrite each other in the element's attribute map.
          String name = cursor.getName().getLocalPart();

          element.putAttribute(new XMLAttribute(name, cursor.getTextValue(), element.getName(), key, path));
        } while (cursor.toNextAttribute());
      }

      // pop the cursor
      cursor.pop();

      //------------------------------------------
      // ログ出力
      //------------------------------------------
      if (LOG.isDebugEnabled()) {
        StringBuilder elementMessage = new StringBuilder();
        elementMessage.append(element.getName());
        elementMessage.append("=");
        elementMessage.append(element.getString());

        StringBuilder attributeMessage = new StringBuilder();
        int index = 0;
        for (Map.Entry<String, XMLAttribute> entry : element.getAttributes().entrySet()) {
          if (++index > 1) {
            attributeMessage.append(", ");
          }
          attributeMessage.append(entry.getKey());
          attributeMessage.append("=");
          attributeMessage.append(entry.getValue().getString());
        }

        LOG.debug(
            MESSAGE.getMessage(
                "CB3.ACCESSOR.FILEACCESS.XML.008"
                , key
                , path
                , row
                , elementMessage.toString()
                , attributeMessage.toString()
            )
        );
      }

      return element;

    } catch (Exception e) {
      // Otherwise.
      AccessorUnknownException e1 = new AccessorUnknownException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.038"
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
   * This sets the child xmlPath by setting the xmlPath with the current cursor of xmlPath.
   * @return XMLPath
   * @param path The path.
   * @throws BadXmlGrammerException Bad Xml Grammer  -- ACCESSOR.FILEACCESS.XML.002
   * @throws AccessorUnknownException  Abnormality in the accessor. -- ACCESSOR.FILEACCESS.006
   */
  public XMLPath selectChildPath(String path)
  throws BadXmlGrammerException, AccessorUnknownException {

    //----------------------------------------------------------------
    // ログ出力
    //----------------------------------------------------------------
    if (LOG.isDebugEnabled()) {
      LOG.debug(
          MESSAGE.getMessage(
              "CB3.ACCESSOR.FILEACCESS.XML.007"
              , key
              , path
          )
      );
    }

    XmlCursor childCursor = null;

    try {
      // The child cursor starts at the current position of this cursor, so the relative path
      // selects under the element last returned by next().
      childCursor = this.cursor.newCursor();

    } catch (Exception e) {
      // Otherwise.
      AccessorUnknownException e1 = new AccessorUnknownException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.039"
              , "CB3.ACCESSOR.FILEACCESS.006"
              , key
          )
        , e
      );
      LOG.info(e1.getMessage(), e1);
      throw e1;
    }

    try {
      childCursor.selectPath(path);
      childCursor.hasNextSelection();

    } catch (Exception e) {
      childCursor.dispose();
      BadXmlGrammerException e1 = new BadXmlGrammerException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.XML.040"
              , "CB3.ACCESSOR.FILEACCESS.XML.002"
              , key
              , path
          )
        , e
      );
      LOG.info(e1.getMessage(), e1);
      throw e1;
    }

    // Recorded so that the next call of next() on this path disposes the child cursor.
    this.childCursorList.add(childCursor);

    return new XMLPath(key, childCursor, path);
  }
}
