/*
 * Opens a text file with a configured character encoding behind a BufferedReader and tracks
 * whether it is open. The path and encoding are fields set through the protected setters or
 * open(String), and they must be in place before open runs. open rejects a second open and an
 * empty path, then builds the stream chain and sets isOpen only after that succeeds; close and
 * release undo that state. Each failure is logged at info level and rethrown as a framework
 * exception carrying a message id.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.flat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import jp.co.weltavo.cb3.accessor.AccessorsLifeCycle;
import jp.co.weltavo.cb3.exception.AccessorAlreadyOpenedException;
import jp.co.weltavo.cb3.exception.AccessorNotOpenException;
import jp.co.weltavo.cb3.exception.DataFileIOException;
import jp.co.weltavo.cb3.exception.DataFileNotFoundException;
import jp.co.weltavo.cb3.exception.DataFormatException;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlatFileRecordReaderImpl implements FlatFileRecordReader, AccessorsLifeCycle {
	private static final Log				LOG							= LogFactory.getLog(FlatFileRecordReaderImpl.class);
	private static final LogMessageFactory	MESSAGE						= new LogMessageFactory("logMessage");

	private String							filepath					= null;
	private BufferedReader					reader						= null;
	/**
	 * True only between a successful open and a successful close; open, close and isOpen() all key
	 * off it.
	 */
	private boolean							isOpen						= false;
	private String							encode						= null;

	public void open() throws AccessorAlreadyOpenedException, DataFileNotFoundException,
		DataFileIOException {
		// Checked before the path, so an already open reader keeps its current stream and is not
		// reopened over itself.
		if (this.isOpen) {
			AccessorAlreadyOpenedException ex = new AccessorAlreadyOpenedException(
				MESSAGE
					.getErrorMessage(
						"ACCESSOR.FILEACCESS.FLAT.008",
						"CB3.ACCESSOR.FILEACCESS.002",
						this.filepath));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

		// A null or empty path is reported as a missing file without touching the file system.
		if (this.filepath == null || this.filepath.length() == 0) {
			DataFileNotFoundException ex = new DataFileNotFoundException(
				MESSAGE
					.getErrorMessage(
						"ACCESSOR.FILEACCESS.FLAT.016",
						"CB3.ACCESSOR.FILEACCESS.018"));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

		FileInputStream in = null;
		try {
			// The configured encoding name goes to InputStreamReader; an unsupported name raises
			// an IOException, closes the stream and is reported as DataFileIOException.
			in = new FileInputStream(new File(this.filepath));
			this.reader =
				new BufferedReader(new InputStreamReader(
					in,
					this.encode));
			this.isOpen = true;

		} catch (FileNotFoundException e) {
			// FileInputStream reports a path that is missing, is a directory or cannot be read
			// this way; this branch must stay before the IOException one because
			// FileNotFoundException is its subclass.
			DataFileNotFoundException ex = new DataFileNotFoundException(
				MESSAGE
					.getErrorMessage(
						"ACCESSOR.FILEACCESS.FLAT.009",
						"CB3.ACCESSOR.FILEACCESS.003",
						this.filepath),
				e);
			LOG.info(ex.getMessage(), ex);
			throw ex;

		} catch (IOException e) {
			// in is non-null here because a failing FileInputStream constructor lands in the
			// branch above; closing it releases the file handle, and a close failure is attached
			// to the original error as suppressed.
			try {
				in.close();
			} catch (IOException closeError) {
				e.addSuppressed(closeError);
			}
			DataFileIOException ex = new DataFileIOException(
				MESSAGE
					.getErrorMessage(
						"ACCESSOR.FILEACCESS.FLAT.010",
						"CB3.ACCESSOR.FILEACCESS.004",
						this.filepath),
				e);
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}
	}

	public void open(String filepath) throws AccessorAlreadyOpenedException,
		DataFileNotFoundException, DataFileIOException {
		this.filepath = filepath;
		this.open();
	}

	public FlatFileRecord nextRecord() throws AccessorNotOpenException, DataFileIOException,
		DataFormatException {
		return null;
	}

	public void close() throws DataFileIOException {
		// Closing an unopened or already closed reader is a no-op, so close may be called
		// repeatedly.
		if (this.isOpen == false) {
			return;

		} else {
			try {
				// State is cleared only after close succeeds, so on an IOException the reader
				// still counts as open and keeps its reference.
				this.reader.close();
				this.reader = null;
				this.isOpen = false;

			} catch (IOException e) {
				DataFileIOException ex = new DataFileIOException(
					MESSAGE
						.getErrorMessage(
							"ACCESSOR.FILEACCESS.FLAT.011",
							"CB3.ACCESSOR.FILEACCESS.004",
							this.filepath),
					e);
				LOG.info(ex.getMessage(), ex);
				throw ex;
			}
		}
	}

	public void initialize(String key) {
	}

	/**
	 * Calls close without a throws clause, so DataFileIOException is unchecked and a close failure
	 * propagates out of release.
	 */
	public void release() {
		this.close();
	}

	protected String getFilepath() {
		return this.filepath;
	}

	protected void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	protected BufferedReader getBufferedReader() {
		return this.reader;
	}

	protected boolean isOpen() {
		return this.isOpen;
	}

	protected String getEncode() {
		return this.encode;
	}

	/**
	 * Read only by open, so a new encoding takes effect at the next open and not for a reader that
	 * is already open.
	 */
	protected void setEncode(String encode) {
		this.encode = encode;
	}

}
