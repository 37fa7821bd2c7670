/*
 * Declares the lifecycle of a flat-file writer as an Accessor: open with a preset path or one
 * passed in, write FlatFileRecord objects, build records from a field map through
 * createFlatFileRecord, and close, with failures surfaced as the framework's accessor and
 * data-file exceptions.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.flat;

import java.util.Map;

import jp.co.weltavo.cb3.accessor.Accessor;
import jp.co.weltavo.cb3.exception.AccessorAlreadyOpenedException;
import jp.co.weltavo.cb3.exception.AccessorNotOpenException;
import jp.co.weltavo.cb3.exception.DataFileIOException;
import jp.co.weltavo.cb3.exception.DataFileNotFoundException;
import jp.co.weltavo.cb3.exception.DataFormatException;

public interface FlatFileRecordWriter extends Accessor {
	public void open() throws AccessorAlreadyOpenedException, DataFileNotFoundException,
		DataFileIOException;

	public void open(String filepath) throws AccessorAlreadyOpenedException,
		DataFileNotFoundException, DataFileIOException;

	public void write(FlatFileRecord record) throws AccessorNotOpenException, DataFileIOException,
		DataFormatException;

	public FlatFileRecord createFlatFileRecord(Map<String, String> inRecord);

	public void close() throws DataFileIOException;

}
