/*
 * Declares the open, read and close steps of a flat-file reader as an Accessor. open either uses a
 * path set beforehand or takes one as an argument, nextRecord yields a FlatFileRecord, and close
 * ends the session, with failures reported through the declared framework exceptions.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.flat;

import jp.co.weltavo.cb3.accessor.Accessor;
import jp.co.weltavo.cb3.exception.AccessorAlreadyOpenedException;
import jp.co.weltavo.cb3.exception.AccessorNotOpenException;
import jp.co.weltavo.cb3.exception.DataFileIOException;
import jp.co.weltavo.cb3.exception.DataFileNotFoundException;
import jp.co.weltavo.cb3.exception.DataFormatException;

public interface FlatFileRecordReader extends Accessor {
	public void open() throws AccessorAlreadyOpenedException, DataFileNotFoundException,
		DataFileIOException;

	public void open(String filepath) throws AccessorAlreadyOpenedException,
		DataFileNotFoundException, DataFileIOException;

	public FlatFileRecord nextRecord() throws AccessorNotOpenException, DataFileIOException,
		DataFormatException;

	public void close() throws DataFileIOException;
}
