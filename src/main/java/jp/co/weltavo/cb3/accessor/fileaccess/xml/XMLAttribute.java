package jp.co.weltavo.cb3.accessor.fileaccess.xml;

/**
 * <p>
 * XMLの要素の属性情報（名称と値）を保持するクラスです.
 * </p>
 * @see jp.co.weltavo.cb3.accessor.fileaccess.xml.XMLAttributes
 * @see jp.co.weltavo.cb3.accessor.fileaccess.xml.XMLElement
 */
public class XMLAttribute {

    /** 当該のLocal名称. */
    private String name = null;
    /** 当該の属性値. */
    private String value = null;
    /** 当該のURI. */
    private String uri = "";
    /** 当該のQualified名称. */
    private String qName = "";
    /** 属性を持つ要素のLocal名称. */
    private String elementName = null;
    /** 読み込み対象キー名. */
    private String key = null;
    /** 読み込み対象のパス. */
    private String path = null;

    /**
     * コンストラクタ.
     * @param name 属性のLocal名称
     * @param value 属性値
     */
    public XMLAttribute(final String name, final String value) {

        // The short form leaves elementName, key and path null. The uri and qName fields start as
        // empty strings, not null, until their setters run.
        this(name, value, null, null, null);
    }

    /**
     * コンストラクタ.
     * @param name 属性のLocal名称
     * @param value 属性値
     * @param elementName 属性を持つ要素のLocal名称
     * @param key 呼び出し側キー名
     * @param path 読み込み対象のパス
     */
    protected XMLAttribute(final String name, final String value, final String elementName,
            final String key, final String path) {

        // These three values have no setters, so they are fixed once constructed.
        this.name = name;
        this.value = value;
        this.elementName = elementName;
        this.key = key;
        this.path = path;
    }

    /**
     * 当該のLocal名称を参照します.
     * @return 当該のLocal名称
     */
    public String getName() {

        return name;
    }

    /**
     * 当該の属性値を参照します.
     * @return 当該の属性値
     */
    public String getString() {

        // Returns the value exactly as passed in, which may be null.
        return value;
    }

    /**
     * 当該のURIを参照します.
     * @return 当該のURI
     */
    public String getURI() {

        return uri;
    }

    /**
     * 当該のURIを設定します.
     * @param uri 当該のURI
     */
    public void setURI(final String uri) {

        // Null is accepted and replaces the empty-string default.
        this.uri = uri;
    }

    /**
     * 当該のQualified名称を参照します.
     * @return 当該のQualified名称
     */
    public String getQName() {

        return qName;
    }

    /**
     * 当該のQualified名称を設定します.
     * @param qName 当該のQualified名称
     */
    public void setQName(final String qName) {

        // Null is accepted and replaces the empty-string default.
        this.qName = qName;
    }
}
