/*
 * Read-only view of one flat-file record keyed by field name. Raw text comes back from getString
 * and toMap, while each typed getter converts that same text and reports content it cannot parse
 * as DataFormatException.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.flat;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import jp.co.weltavo.cb3.exception.DataFormatException;

public interface FlatFileRecord {
	public String getString(String key);

	public BigDecimal getBigDecimal(String key) throws DataFormatException;

	public Double getDouble(String key) throws DataFormatException;

	public Integer getInteger(String key) throws DataFormatException;

	public Long getLong(String key) throws DataFormatException;

	public Float getFloat(String key) throws DataFormatException;

	public Short getShort(String key) throws DataFormatException;

	public Date getDate(String key) throws DataFormatException;

	public Map<String, String> toMap();

}
