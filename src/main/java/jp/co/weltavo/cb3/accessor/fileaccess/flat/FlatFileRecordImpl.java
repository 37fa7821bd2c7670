/*
 * Holds one record as an insertion-ordered copy of field names mapped to text, and converts each
 * field to a number or date on demand. Every typed getter follows one pattern: look up the key,
 * return null for a missing or empty value, convert the text, and turn a conversion failure into a
 * DataFormatException. That exception is logged at info level and rethrown, and each getter passes
 * its own message id so the log shows which type failed.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.flat;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.weltavo.cb3.exception.DataFormatException;
import jp.co.weltavo.cb3.util.DateUtil;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlatFileRecordImpl implements FlatFileRecord {
	private static final Log			LOG			= LogFactory.getLog(FlatFileRecordImpl.class);
	private static final LogMessageFactory	MESSAGE	= new LogMessageFactory("logMessage");

	/**
	 * Private copy filled once by the constructor; LinkedHashMap keeps the field order of the
	 * source map.
	 */
	private LinkedHashMap<String, String>	fileRecordMap	= null;

	public FlatFileRecordImpl(LinkedHashMap<String, String> recordMap) {
		// Copying rather than keeping the caller's map means later changes to that map do not
		// alter the record; a null argument fails in putAll with NullPointerException.
		this.fileRecordMap = new LinkedHashMap<String, String>();
		this.fileRecordMap.putAll(recordMap);
	}

	/**
	 * Returns the stored text unchanged, so unlike the typed getters an empty value stays an empty
	 * string and only a missing key gives null.
	 */
	public String getString(String key) {
		return this.fileRecordMap.get(key);
	}

	public BigDecimal getBigDecimal(String key) throws DataFormatException {

		// Declared outside the try so the catch block can put the offending text into the error
		// message.
		String value = null;

		try {
			value = this.fileRecordMap.get(key);

			if (value == null || value.length() == 0) {
				return null;
			}

			// BigDecimal rejects surrounding whitespace, so " 1.5" throws and becomes a
			// DataFormatException, while "1.5E3" parses to 1.5E+3.
			return new BigDecimal(value);

		} catch (NumberFormatException e) {
			DataFormatException ex = new DataFormatException(
				MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.FLAT.001", "CB3.ACCESSOR.FILEACCESS.005", key, value));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}

	public Double getDouble(String key) throws DataFormatException {

		String value = null;

		try {
			value = this.fileRecordMap.get(key);

			if (value == null || value.length() == 0) {
				return null;
			}

			// Double.valueOf trims leading and trailing whitespace, so " 2.5 " gives 2.5 here
			// although the same text fails in getBigDecimal.
			return Double.valueOf(value);

		} catch (NumberFormatException e) {
			DataFormatException ex = new DataFormatException(
				MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.FLAT.002", "CB3.ACCESSOR.FILEACCESS.005", key, value));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}

	public Integer getInteger(String key) throws DataFormatException {

		String value = null;

		try {
			value = this.fileRecordMap.get(key);

			if (value == null || value.length() == 0) {
				return null;
			}

			// Values outside the int range fail: "2147483648" throws NumberFormatException and is
			// reported as a format error rather than wrapping around.
			return Integer.valueOf(value);

		} catch (NumberFormatException e) {
			DataFormatException ex = new DataFormatException(
				MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.FLAT.003", "CB3.ACCESSOR.FILEACCESS.005", key, value));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}

	public Long getLong(String key) throws DataFormatException {

		String value = null;

		try {
			value = this.fileRecordMap.get(key);

			if (value == null || value.length() == 0) {
				return null;
			}

			return Long.valueOf(value);

		} catch (NumberFormatException e) {
			DataFormatException ex = new DataFormatException(
				MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.FLAT.004", "CB3.ACCESSOR.FILEACCESS.005", key, value));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}

	public Float getFloat(String key) throws DataFormatException {

		String value = null;

		try {
			value = this.fileRecordMap.get(key);

			if (value == null || value.length() == 0) {
				return null;
			}

			// Float.valueOf does not fail on magnitude: "1e50" yields Float.POSITIVE_INFINITY
			// rather than an exception.
			return Float.valueOf(value);

		} catch (NumberFormatException e) {
			DataFormatException ex = new DataFormatException(
				MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.FLAT.005", "CB3.ACCESSOR.FILEACCESS.005", key, value));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}

	public Short getShort(String key) throws DataFormatException {

		String value = null;

		try {
			value = this.fileRecordMap.get(key);

			if (value == null || value.length() == 0) {
				return null;
			}

			// Short covers -32768 to 32767, so "40000" throws and is turned into a
			// DataFormatException.
			return Short.valueOf(value);

		} catch (NumberFormatException e) {
			DataFormatException ex = new DataFormatException(
				MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.FLAT.006", "CB3.ACCESSOR.FILEACCESS.005", key, value));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

	}

	public Date getDate(String key) throws DataFormatException {

		String value = null;

		try {
			value = this.fileRecordMap.get(key);

			if (value == null || value.length() == 0) {
				return null;
			}

			// Only a ParseException from DateUtil.parseDate is translated; the empty and missing
			// cases are handled before the parser is called.
			return DateUtil.parseDate(value);

		} catch (ParseException e) {
			DataFormatException ex = new DataFormatException(
				MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.FLAT.007", "CB3.ACCESSOR.FILEACCESS.005", key, value));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

	}

	public Map<String, String> toMap() {
		return this.fileRecordMap;
	}
}
