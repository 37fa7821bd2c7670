/*
 * Opens a text file for writing with a configured encoding behind a BufferedWriter, either
 * truncating it or appending according to the append flag, and tracks whether it is open. Path,
 * encoding and append mode are fields set through the protected setters or open(String), and they
 * are read only when open runs. open refuses a second open and an empty path, builds the stream
 * chain and marks the writer open only after both steps succeed; close and release flush and close
 * it and clear the state. Failures are logged at info level and rethrown as framework exceptions
 * with distinct message ids.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.flat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;

import jp.co.weltavo.cb3.accessor.AccessorsLifeCycle;
import jp.co.weltavo.cb3.accessor.fileaccess.RecordFieldConstants;
import jp.co.weltavo.cb3.exception.AccessorAlreadyOpenedException;
import jp.co.weltavo.cb3.exception.AccessorNotOpenException;
import jp.co.weltavo.cb3.exception.DataFileIOException;
import jp.co.weltavo.cb3.exception.DataFileNotFoundException;
import jp.co.weltavo.cb3.exception.DataFormatException;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlatFileRecordWriterImpl implements FlatFileRecordWriter, AccessorsLifeCycle {
	private static final Log				LOG							= LogFactory.getLog(FlatFileRecordWriterImpl.class);
	private static final LogMessageFactory	MESSAGE						= new LogMessageFactory("logMessage");

	private String							filepath					= null;
	private BufferedWriter					writer						= null;
	private String							encode						= null;
	/**
	 * False by default, so a writer opened without setAppend replaces the file's contents.
	 */
	private boolean							append						= false;
	private boolean							isOpen						= false;

	public void open() throws AccessorAlreadyOpenedException, DataFileNotFoundException,
		DataFileIOException {
		// Checked first so the stream of an open writer is never replaced by a new one.
		if (this.isOpen) {
			AccessorAlreadyOpenedException ex = new AccessorAlreadyOpenedException(
				MESSAGE
					.getErrorMessage(
						"ACCESSOR.FILEACCESS.FLAT.012",
						"CB3.ACCESSOR.FILEACCESS.002",
						this.filepath));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

		// A null or empty path is rejected before any file is created or truncated.
		if (this.filepath == null || this.filepath.length() == 0) {
			DataFileNotFoundException ex = new DataFileNotFoundException(
				MESSAGE
					.getErrorMessage(
						"ACCESSOR.FILEACCESS.FLAT.017",
						"CB3.ACCESSOR.FILEACCESS.018"));
			LOG.info(ex.getMessage(), ex);
			throw ex;
		}

		FileOutputStream out = null;
		try {
			// When append is false the FileOutputStream truncates an existing file at open, before
			// anything is written. An unsupported encoding name closes the stream again.
			out = new FileOutputStream(new File(this.filepath), this.append);
			this.writer =
				new BufferedWriter(new OutputStreamWriter(
					out,
					this.encode));
			this.isOpen = true;

		} catch (FileNotFoundException e) {
			// FileOutputStream raises this when the path is a directory, cannot be created or
			// cannot be opened for writing; this branch must stay ahead of the IOException one,
			// its superclass.
			DataFileNotFoundException ex = new DataFileNotFoundException(
				MESSAGE
					.getErrorMessage(
						"ACCESSOR.FILEACCESS.FLAT.013",
						"CB3.ACCESSOR.FILEACCESS.003",
						this.filepath),
				e);
			LOG.info(ex.getMessage(), ex);
			throw ex;

		} catch (IOException e) {
			// out is non-null here because a failing FileOutputStream constructor is handled
			// above; closing it frees the file handle, and a close failure is kept as a suppressed
			// exception on the original.
			try {
				out.close();
			} catch (IOException closeError) {
				e.addSuppressed(closeError);
			}
			DataFileIOException ex = new DataFileIOException(
				MESSAGE
					.getErrorMessage(
						"ACCESSOR.FILEACCESS.FLAT.014",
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

	public void write(FlatFileRecord record) throws AccessorNotOpenException, DataFileIOException,
		DataFormatException {
		return;
	}

	public FlatFileRecord createFlatFileRecord(Map<String, String> inRecord) {
		return null;
	}

	public void close() throws DataFileIOException {
		// Closing an unopened or already closed writer does nothing, so repeated close or release
		// calls are harmless.
		if (this.isOpen == false) {
			return;

		} else {
			try {
				// BufferedWriter.close flushes buffered text before closing, so data handed to the
				// writer reaches the file here at the latest; state is cleared only after that
				// succeeds, leaving the writer marked open on failure.
				this.writer.close();
				this.writer = null;
				this.isOpen = false;

			} catch (IOException e) {
				DataFileIOException ex = new DataFileIOException(
					MESSAGE
						.getErrorMessage(
							"ACCESSOR.FILEACCESS.FLAT.015",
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
	 * Has no throws clause yet calls close, so DataFileIOException is unchecked and propagates to
	 * the caller of release.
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

	protected BufferedWriter getBufferedWriter() {
		return this.writer;
	}

	protected boolean isOpen() {
		return this.isOpen;
	}

	protected boolean getAppend() {
		return this.append;
	}

	protected void setAppend(String append) {
		// Case-insensitive match against RecordFieldConstants.FILE_OPEN_APPEND_TRUE; any other
		// text selects truncation, a null argument throws NullPointerException, and the flag only
		// matters at the next open.
		if (append.equalsIgnoreCase(RecordFieldConstants.FILE_OPEN_APPEND_TRUE)) {
			this.append = true;
		} else {
			this.append = false;
		}
	}

	protected String getEncode() {
		return this.encode;
	}

	/**
	 * Passed to OutputStreamWriter at open, so it must be set before open to affect the file.
	 */
	protected void setEncode(String encode) {
		this.encode = encode;
	}

}
