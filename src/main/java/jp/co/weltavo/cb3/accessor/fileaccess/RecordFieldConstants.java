/*
 * Holds the shared string constants for fixed-length and delimited file record handling. These are
 * the alignment and type keywords that the field formatters compare case-insensitively, the rule
 * file names, the default comma separator, and the JVM's default encoding and line separator.
 */
package jp.co.weltavo.cb3.accessor.fileaccess;

public class RecordFieldConstants {
	/**
	 * Left alignment means the data sits at the start of the field, so the padding is added or
	 * trimmed on the right.
	 */
	public static final String ALGIN_LEFT = "left";
	public static final String ALGIN_RIGHT = "right";
	public static final String TYPE_NUMBER = "number";
	public static final String TYPE_DATE = "date";
	public static final String FILE_OPEN_APPEND_TRUE = "true";
	public static final String FILE_OPEN_APPEND_FALSE = "false";
	
	/**
	* FileReaderのルールファイル
	* DelimitedLineRecordReaderで使用
	*/
	public static final String DELIMITED_LINE_FILE_READER_RULE_FILE_NAME =  "DelimitedLineRecordReaderRule.xml";

	/**
	* FileWriterのルールファイル
	* DelimitedLineRecordWriterで使用
	*/
	public static final String DELIMITED_LINE_FILE_WRITER_RULE_FILE_NAME =  "DelimitedLineRecordWriterRule.xml";
	
	/**
	* FileReaderのルールファイル
	* FixedLengthRecordReaderで使用
	*/
	public static final String FIXED_LENGTH_FILE_READER_RULE_FILE_NAME =  "FixedLengthRecordReaderRule.xml";

	/**
	* FileWriterのルールファイル
	* FixedLengthRecordWriterで使用
	*/
	public static final String FIXED_LENGTH_FILE_WRITER_RULE_FILE_NAME =  "FixedLengthRecordWriterRule.xml";
	
	/**
	* デフォルト区切り文字(カンマ "," )
	* DelimitedLineRecordReader, DelimitedLineRecordWriterで使用
	*/
	public static final String SEPARATOR_DEFAULT = ",";
	
	/**
	* システム文字コード
	*/
	public static final String SYSTEM_ENCODE =System.getProperty("file.encoding");

	/**
	* システム改行コード
	*/
	public static final String SYSTEM_LINE_SEPARATOR =System.getProperty("line.separator");

}
