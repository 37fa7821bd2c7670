/*
 * SAX EntityResolver that loads referenced schemas from schema/ on the class path. The lookup name
 * is publicId when present, otherwise the last path segment of systemId, so "a/b/config.xsd"
 * resolves to "schema/config.xsd". Each failure raises ConfigFileDefinitionException, whose
 * message names the file given to setXmlFile, or null if that setter was never called.
 */
package jp.co.weltavo.cb3.util;

import java.net.URL;

import jp.co.weltavo.cb3.exception.ConfigFileDefinitionException;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML検証用のスキーマをクラスパス上のschema/配下から解決するリゾルバ
 */
public class ValidationEntityResolver implements EntityResolver {
	
	private static final LogMessageFactory MESSAGE = 
		new LogMessageFactory("logMessage");
		
	private static final String SCHEMA_FILE_PATH = "schema/";
	
	private URL xmlFile = null;
	
	/* (非 Javadoc)
	 * @see org.xml.sax.EntityResolver#resolveEntity(java.lang.String, java.lang.String)
	 */
	public InputSource resolveEntity(String publicId, String systemId)
			throws SAXException, ConfigFileDefinitionException  {

		String entityURL = null;
		if (publicId != null) {
			entityURL = publicId;
		}

		if (entityURL == null && systemId != null) {
			// lastIndexOf gives -1 when there is no '/', so the whole systemId is used.
			entityURL = systemId.substring(systemId.lastIndexOf('/') + 1);
		}

		if(entityURL == null) {
				throw new ConfigFileDefinitionException(
						MESSAGE.getErrorMessage("UTIL.009", 
								"CB3.UTIL.001",
								this.xmlFile,
								".xsd"));
		}
		
		URL url =
			ValidationEntityResolver.class.getClassLoader().getResource(
					SCHEMA_FILE_PATH + entityURL);

		if(url == null) {
			throw new ConfigFileDefinitionException(
					MESSAGE.getErrorMessage("UTIL.010", 
							"CB3.UTIL.001",
							this.xmlFile,
							entityURL));

		}
		
		try {
			// The resource URL becomes the system id, and the parser opens the stream itself.
			return new InputSource(url.toString());
		} catch(Exception e) {
			throw new ConfigFileDefinitionException(
					MESSAGE.getErrorMessage("UTIL.011", 
							"CB3.UTIL.001",
							this.xmlFile,
							entityURL),
					e);
		}
		
	}
	
	public void setXmlFile(URL xmlFile) {
		this.xmlFile = xmlFile;
	}

}
