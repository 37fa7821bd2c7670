/*
 * Holds one XML element's local name, namespace URI, qualified name, attribute set and a single
 * text value, and converts that text to and from numeric and date types. Every typed setter stores
 * its argument's string form in the one value field, and every typed getter parses that same
 * field, so a getter reflects whichever setter ran last. A null value passes through as null in
 * both directions. When parsing fails, each getter builds a DataFormatException whose message
 * carries the name, the offending text, key and path, logs it at info level and throws it.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.xml;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import jp.co.weltavo.cb3.exception.DataFormatException;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * XMLの開始タグから次の開始タグの間に存在するデータ情報を取得(設定)するクラスです.
 * </p>
 * <p>
 * XMLデータの文字列数字変換時, 予期しないデータであった場合はログ出力後入力情報とともにDataFormatException系を送出します.
 * </p>
 * @see jp.co.weltavo.cb3.accessor.fileaccess.xml.XMLAttribute
 * @see jp.co.weltavo.cb3.accessor.fileaccess.xml.XMLAttributes
 */
public class XMLElement {

    /** ログ出力用Logオブジェクト. */
    private static final Log LOG = LogFactory.getLog(XMLElement.class);
    /** エラーメッセージ用メッセージオブジェクト. */
    private static final LogMessageFactory MESSAGE = new LogMessageFactory(
            "logMessage");
    /** 当該のLocal名称. */
    private String name = null;
    /** 当該のLocal名称に紐づく値. */
    private String value = null;
    /** 当該のURI. */
    private String uri = "";
    /** 当該のQualified名称. */
    private String qName = "";
    /** 当該の属性情報. */
    private XMLAttributes attributes = new XMLAttributes();
    /** 読み込み対象キー名. */
    private String key = null;
    /** 読み込み対象ファイルのパス. */
    private String path = null;

    /**
     * コンストラクタ.
     * <p>
     * ログ出力などの識別のため読み込み対象のLocal名称を登録します.
     * </p>
     * @param name 読み込み対象Local名称
     */
    public XMLElement(final String name) {

        // Delegates with key and path both null, so elements built through this public constructor
        // always report parse failures under the error code chosen for a null key.
        this(name, null, null);
    }

    /**
     * コンストラクタ.
     * @param name 読み込み対象Local名称
     * @param key 呼び出し側キー名
     * @param path 読み込み対象ファイルパス
     */
    protected XMLElement(final String name, final String key, final String path) {

        this.name = name;
        // key and path serve only as message arguments in the getters' exceptions; neither affects
        // how the value is parsed.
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
     * 当該の文字列データを参照します.
     * @return 当該の文字列データ
     */
    public String getString() {

        return value;
    }

    /**
     * 当該の文字列データを変更します.
     * @param string 当該の文字列データ
     */
    public void setString(final String string) {

        value = string;
    }

    /**
     * 当該の整数データを参照します.
     * @return 当該の整数データ
     * @throws DataFormatException 数字変換できない場合送出
     */
    public Integer getInteger() throws DataFormatException {

        try {
            // Integer.valueOf accepts an optional sign and decimal digits only, so surrounding
            // whitespace, a decimal point or anything past the int range, such as "2147483648",
            // throws NumberFormatException.
            return (value != null) ? Integer.valueOf(value) : null;
        } catch (NumberFormatException e) {
            // The error code depends only on whether key is null: null selects
            // "CB3.ACCESSOR.FILEACCESS.005", anything else "CB3.ACCESSOR.FILEACCESS.XML.003";
            // every typed getter repeats the same choice.
            final String fileAccessErrCode = (key == null) ? "CB3.ACCESSOR.FILEACCESS.005"
                    : "CB3.ACCESSOR.FILEACCESS.XML.003";
            // The message arguments are the element name, the offending text, key and path in that
            // order; only the message key differs between the typed getters.
            final DataFormatException e2 = new DataFormatException(MESSAGE
                    .getErrorMessage("ACCESSOR.FILEACCESS.XML.007", fileAccessErrCode, name,
                                     value, key, path));
            // Logged at info before throwing, so the failing text is recorded even if a caller
            // discards the exception.
            LOG.info(e2.getMessage(), e2);
            throw e2;
        }
    }

    /**
     * 当該の整数データを変更します.
     * @param int_ 当該の整数データ
     */
    public void setInteger(final Integer int_) {

        // Integer.toString writes plain decimal, e.g. 42 becomes "42", which getInteger parses
        // back to the same number.
        value = (int_ != null) ? int_.toString() : null;
    }

    /**
     * 当該のロング整数データを参照します.
     * @return 当該のロング整数データ
     * @throws DataFormatException 数字変換できない場合送出
     */
    public Long getLong() throws DataFormatException {

        try {
            // The long range is wider, so "2147483648" succeeds here though it fails in
            // getInteger.
            return (value != null) ? Long.valueOf(value) : null;
        } catch (NumberFormatException e) {
            final String fileAccessErrCode = (key == null) ? "CB3.ACCESSOR.FILEACCESS.005"
                    : "CB3.ACCESSOR.FILEACCESS.XML.003";
            final DataFormatException e2 = new DataFormatException(MESSAGE
                    .getErrorMessage("ACCESSOR.FILEACCESS.XML.008", fileAccessErrCode, name,
                                     value, key, path));
            LOG.info(e2.getMessage(), e2);
            throw e2;
        }
    }

    /**
     * 当該のロング整数データを変更します.
     * @param long_ 当該のロング整数データ
     */
    public void setLong(final Long long_) {

        value = (long_ != null) ? long_.toString() : null;
    }

    /**
     * 当該の浮動小数点データを参照します.
     * @return 当該の浮動小数点データ
     * @throws DataFormatException 数字変換できない場合送出
     */
    public Float getFloat() throws DataFormatException {

        try {
            // Float.valueOf trims surrounding whitespace and accepts exponents, "NaN" and
            // "Infinity", so it is looser than the integer getters; text beyond the float range
            // yields infinity instead of failing.
            return (value != null) ? Float.valueOf(value) : null;
        } catch (NumberFormatException e) {
            final String fileAccessErrCode = (key == null) ? "CB3.ACCESSOR.FILEACCESS.005"
                    : "CB3.ACCESSOR.FILEACCESS.XML.003";
            final DataFormatException e2 = new DataFormatException(MESSAGE
                    .getErrorMessage("ACCESSOR.FILEACCESS.XML.009", fileAccessErrCode, name,
                                     value, key, path));
            LOG.info(e2.getMessage(), e2);
            throw e2;
        }
    }

    /**
     * 当該の浮動小数点データを変更します.
     * @param float_ 当該の浮動小数点データ
     */
    public void setFloat(final Float float_) {

        // Float.toString may write exponent form, e.g. 1.0E10f becomes "1.0E10", which getFloat
        // still parses.
        value = (float_ != null) ? float_.toString() : null;
    }

    /**
     * 当該の短整数データを参照します.
     * @return 当該の短整数データ
     * @throws DataFormatException 数字変換できない場合送出
     */
    public Short getShort() throws DataFormatException {

        try {
            // Short covers only -32768 to 32767, so "40000" throws here and is reported as a
            // DataFormatException.
            return (value != null) ? Short.valueOf(value) : null;
        } catch (NumberFormatException e) {
            final String fileAccessErrCode = (key == null) ? "CB3.ACCESSOR.FILEACCESS.005"
                    : "CB3.ACCESSOR.FILEACCESS.XML.003";
            final DataFormatException e2 = new DataFormatException(MESSAGE
                    .getErrorMessage("ACCESSOR.FILEACCESS.XML.010", fileAccessErrCode, name,
                                     value, key, path));
            LOG.info(e2.getMessage(), e2);
            throw e2;
        }
    }

    /**
     * 当該の短整数データを変更します.
     * @param short_ 当該の短整数データ
     */
    public void setShort(final Short short_) {

        value = (short_ != null) ? short_.toString() : null;
    }

    /**
     * 当該の10進数データを参照します.
     * @return 当該の10進数データ
     * @throws DataFormatException 数字変換できない場合送出
     */
    public BigDecimal getBigDecimal() throws DataFormatException {

        try {
            // The BigDecimal constructor keeps the scale of the text, so "1.50" reads back with
            // two fractional digits; surrounding whitespace is rejected.
            return (value != null) ? new BigDecimal(value) : null;
        } catch (NumberFormatException e) {
            final String fileAccessErrCode = (key == null) ? "CB3.ACCESSOR.FILEACCESS.005"
                    : "CB3.ACCESSOR.FILEACCESS.XML.003";
            final DataFormatException e2 = new DataFormatException(MESSAGE
                    .getErrorMessage("ACCESSOR.FILEACCESS.XML.011", fileAccessErrCode, name,
                                     value, key, path));
            LOG.info(e2.getMessage(), e2);
            throw e2;
        }
    }

    /**
     * 当該の10進数データを変更します.
     * @param bigDecimal 当該の10進数データ
     */
    public void setBigDecimal(final BigDecimal bigDecimal) {

        // BigDecimal.toString may use exponent notation, e.g. "1E+3", which the constructor in
        // getBigDecimal accepts, so a set followed by a get returns an equal value with the same
        // scale.
        value = (bigDecimal != null) ? bigDecimal.toString() : null;
    }

    /**
     * 当該の日付データを参照します.
     * <p>
     * パースはデフォルトの{@link DateFormat}を利用しています.
     * </p>
     * @return 当該の日付データ
     * @throws DataFormatException 日付変換できない場合送出
     */
    public Date getDate() throws DataFormatException {

        try {
            // A date-only formatter for the default locale and style is obtained on each call;
            // parse reads from the start of the text, may ignore trailing characters, and throws
            // ParseException only when no leading date is found.
            return (value != null) ? DateFormat.getDateInstance().parse(value) : null;
        } catch (ParseException e) {
            final String fileAccessErrCode = (key == null) ? "CB3.ACCESSOR.FILEACCESS.005"
                    : "CB3.ACCESSOR.FILEACCESS.XML.003";
            final DataFormatException e2 = new DataFormatException(MESSAGE
                    .getErrorMessage("ACCESSOR.FILEACCESS.XML.012", fileAccessErrCode, name,
                                     value, key, path));
            LOG.info(e2.getMessage(), e2);
            throw e2;
        }
    }

    /**
     * 当該の日付データを変更します.
     * <p>
     * フォーマットはデフォルトの{@link DateFormat}を利用しています.
     * </p>
     * @param date 当該の日付データ
     */
    public void setDate(final Date date) {

        // Uses the same default-locale date format as getDate, so only the date part is kept: any
        // time of day on the Date is lost, and text written under one locale may not parse under
        // another.
        value = (date != null) ? DateFormat.getDateInstance().format(date) : null;
    }

    /**
     * 当該のNamespace URIを参照します.
     * @return 当該のNamespace URI
     */
    public String getURI() {

        return uri;
    }

    /**
     * 当該のNamespace URIを変更します.
     * @param uri 当該のNamespace URI
     */
    public void setURI(final String uri) {

        this.uri = uri;
    }

    /**
     * 当該のQualified名を参照します.
     * @return 当該のQualified名
     */
    public String getQName() {

        return qName;
    }

    /**
     * 当該のQualified名を変更します.
     * @param qName 当該のQualified名
     */
    public void setQName(final String qName) {

        this.qName = qName;
    }

    /**
     * 当該の属性情報群を参照します.
     * @return 当該の属性情報群
     */
    public XMLAttributes getAttributes() {

        // Returns the live XMLAttributes object, so changes made through it show up in this
        // element.
        return attributes;
    }

    /**
     * 当該の属性情報群を変更します.
     * @param attributes 当該の属性情報群
     */
    public void setAttributes(final XMLAttributes attributes) {

        // Replaces the whole attribute set; later putAttribute calls add to the object passed
        // here.
        this.attributes = attributes;
    }

    /**
     * 属性情報を追加します.
     * @param attribute 属性情報
     */
    public void putAttribute(final XMLAttribute attribute) {

        // Delegates to XMLAttributes, where an attribute whose name is already present replaces
        // the earlier one.
        attributes.putAttribute(attribute);
    }

    /* (非 Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        // Returns the stored text unchanged, so the result is null when no value has been set.
        return value;
    }
}
