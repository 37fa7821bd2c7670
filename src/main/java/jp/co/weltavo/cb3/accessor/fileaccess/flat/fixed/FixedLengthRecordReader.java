/*
 * Reads a fixed-width text file one line at a time and turns each line into an ordered map of
 * field name to string value. initialize must run first: it loads the field layout and encoding
 * from a config file through a rule file, fills in a default encoding, and passes path and
 * encoding to the parent. open then records the data path in that config and opens the file.
 * nextRecord reads a line and hands it to parseLine, which slices the line's encoded bytes by each
 * field's byte width, trims and formats each slice, and rejects lines whose byte length differs
 * from the sum of the widths.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.flat.fixed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.weltavo.cb3.accessor.fileaccess.RecordFieldConstants;
import jp.co.weltavo.cb3.accessor.fileaccess.RecordFieldReaderFormat;
import jp.co.weltavo.cb3.accessor.fileaccess.RecordFieldReaderFormatable;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.FlatFileRecord;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.FlatFileRecordImpl;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.FlatFileRecordReaderImpl;
import jp.co.weltavo.cb3.exception.AccessorAlreadyOpenedException;
import jp.co.weltavo.cb3.exception.AccessorNotOpenException;
import jp.co.weltavo.cb3.exception.ConfigFileDefinitionException;
import jp.co.weltavo.cb3.exception.ConfigFileIOException;
import jp.co.weltavo.cb3.exception.ConfigFileNotFoundException;
import jp.co.weltavo.cb3.exception.ConfigFileParseException;
import jp.co.weltavo.cb3.exception.DataFileIOException;
import jp.co.weltavo.cb3.exception.DataFileNotFoundException;
import jp.co.weltavo.cb3.exception.DataFormatException;
import jp.co.weltavo.cb3.util.ConfigurationLoader;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 固定長形式ファイルレコードReaderクラス。<br>
 * ルール設定ファイルで固定長形式ファイルの読み込みルールを指定し、処理を実装する。
 *  読み込むファイルは、文字列→数値などのデータ形式のキャストはせず、
 * String型mapの形式で行う。
 */
public class FixedLengthRecordReader extends FlatFileRecordReaderImpl {

  private static final Log LOG = LogFactory.getLog(FixedLengthRecordReader.class);

  private static final LogMessageFactory MESSAGE = new LogMessageFactory("logMessage");

  /** 固定長形式ファイルレコードReader設定 */
  private FixedLengthRecordReaderConfig config = null;

  /** ルール設定ファイルのファイルパス */
  private String ruleFilepath = null;

  /**
   * Path of the config file given to initialize; it appears in error messages and is passed to the
   * default field formatter.
   */
  private String configFilepath = null;

  /** 現在の行番号（初期値は0として、次の行取得時にインクリメントするため最初の行は1となる） */
  private int row = 0;


  /**
   * 固定長形式ファイルを読み込み専用モードでオープンする。<br>
   * オープンに成功すると、ファイル処理ポインタが、先頭に位置づけられる。
   * ファイルが存在しない場合は、例外をスローする。<br>
   * ルール設定ファイルに設定した文字コードでオープンする。
   *
   * @param filepath ファイルパス
   * @throws AccessorAlreadyOpenedException コネクションがオープン済みの場合
   * @throws DataFileIOException ファイルが受け取れなかった場合
   * @throws DataFileNotFoundException オープンファイルが存在しない場合
   */
  public void open(String filepath)
  throws AccessorAlreadyOpenedException,
  DataFileNotFoundException,
  DataFileIOException {

    // config is only created in initialize, so initialize must be called before open; this also
    // replaces any file path from the config file with the one actually opened, so parseLine's
    // error messages name it.
    config.setFilepath(filepath);
    super.open(filepath);

  }

  /**
   * ファイルから次の行を読み込み、レコード（１行情報）を取得する。<br>
   * 最終行まで読み込んだ場合、戻り値はnullとなる。<br>
   * データ形式のフォーマットを実行し、データ形式が違う場合は例外をスローする。
   *
   * @return FlatFileRecord 1レコードの1行情報
   * @throws DataFileIOException 行が受け取れなかった場合
   * @throws AccessorNotOpenException コネクションがオープンしていない時に呼び出した場合
   * @throws DataFormatException データ形式のエラー
   */
  public FlatFileRecord nextRecord()
  throws AccessorNotOpenException,
  DataFileIOException,
  DataFormatException {

    try {
      if (!isOpen()) {
        AccessorNotOpenException ex = new AccessorNotOpenException(
            MESSAGE.getErrorMessage(
                "ACCESSOR.FILEACCESS.FLAT.FIXED.001",
                "CB3.ACCESSOR.FILEACCESS.001",
                getFilepath()
                )
            );
        LOG.info(ex.getMessage(), ex);
        throw ex;

      }

      // The returned text is what parseLine measures in bytes, so the field widths must add up
      // exactly to its encoded length.
      String nextLine
      = super.getBufferedReader().readLine();
      row++;

      // A null return only marks the end of the file; an empty line is too short for the fields
      // and fails in parseLine.
      return (nextLine != null ? parseLine(nextLine) : null);

    } catch (IOException e) {
      // Besides read failures, this also catches the UnsupportedEncodingException (an IOException)
      // that parseLine raises when the configured encoding name is unknown, so a bad encoding
      // surfaces here as DataFileIOException.
      DataFileIOException ex = new DataFileIOException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.FLAT.FIXED.002",
              "CB3.ACCESSOR.FILEACCESS.004"
              ),
          e
          );
      LOG.info(ex.getMessage(), ex);
      throw ex;

    }
  }

  /**
   * ルール設定をロードして、固定長形式ファイルリーダーの初期設定をする。
   *
   * @param filepath ルール設定ファイルのパス
   * @throws ConfigFileNotFoundException ルール設定ファイルがない場合はファイル未存在例外
   * @throws ConfigFileDefinitionException ルール設定ファイル解析後の設定チェックのエラー時にスローする
   * @throws ConfigFileIOException ルール設定ファイル読み込みエラー
   * @throws ConfigFileParseException ルール設定ファイル解析時のフォーマットエラー
   */
  public void initialize(String filepath)
  throws ConfigFileNotFoundException,
  ConfigFileDefinitionException,
  ConfigFileIOException,
  ConfigFileParseException {

    // The rule file from getRuleFilepath controls how the config file is parsed, so
    // setRuleFilepath only has an effect if called before this; the result must be a
    // FixedLengthRecordReaderConfig or the cast fails.
    config
    = (FixedLengthRecordReaderConfig) ConfigurationLoader.load(getRuleFilepath(), filepath);

    configFilepath = filepath;

    // ルール設定で文字コード未定義時の処理（オプション）
    if ((config.getEncode() == null) || (config.getEncode().length() == 0)) {
      // A null or empty encoding falls back to the system default, so later getBytes and String
      // decoding always have a name to use.
      config.setEncode(RecordFieldConstants.SYSTEM_ENCODE);
    }

    // 親クラスへ設定を引き継ぐ（ファイルパスと文字コード）
    super.setFilepath(config.getFilepath());
    super.setEncode(config.getEncode());
  }

  /**
   * 読み込んだ1行をparseし、カラムごとに分解する。
   * @param nextLine 読込レコード文字列
   * @return 1行の情報
   * @throws IOException ファイルの読み込みの入出力エラー
   * @throws DataFormatException データ形式のエラー
   */
  private FlatFileRecord parseLine(String nextLine)
  throws IOException,
  DataFormatException {

    // nextRecord already turns end of file into null, so this only guards direct calls.
    if (nextLine == null) {
      return null;
    }
    // 項目マップ（フィールド名項目名-値）
    LinkedHashMap<String, String> recordMap
    = new LinkedHashMap<String, String>();

    // Field widths are byte counts, not character counts: in Shift_JIS, for example, "AB" followed
    // by one kanji is 4 bytes.
    byte[] byteNextLine = nextLine.getBytes(config.getEncode());

    // フィールド情報をループして、値をを生成する。
    List<FixedLengthRecordFieldConfig> fieldList = config.getFieldList();
    // Running byte position; with widths 3 and 5 the first field takes bytes 0 to 2, the second
    // bytes 3 to 7, and offset ends at 8.
    int offset = 0;
    for (FixedLengthRecordFieldConfig field : fieldList) {
      // A blank or non-numeric length throws NumberFormatException, which no catch block in this
      // class handles.
      int length = Integer.parseInt(field.getLength());

      String value = null;
      try {
        // A slice running past the end of the array throws IndexOutOfBoundsException, so a short
        // line fails here; a width that splits a multibyte character decodes to replacement
        // characters rather than failing.
        value = new String(byteNextLine, offset, length, config.getEncode());
        offset += length;
      } catch (IndexOutOfBoundsException e) {
        DataFormatException ex = new DataFormatException(
            MESSAGE.getErrorMessage(
                "ACCESSOR.FILEACCESS.FLAT.FIXED.003",
                "CB3.ACCESSOR.FILEACCESS.015",
                configFilepath,
                config.getFilepath()
                )
            );
        LOG.info(ex.getMessage(), ex);
        throw ex;
      }

      // A field may name its own formatter class; it is loaded and instantiated by reflection once
      // per field per line, so it needs a no-argument constructor and must implement
      // RecordFieldReaderFormatable.
      if ((field.getPatternClass() != null) && field.getPatternClass().length() > 0) {
        // フィールド毎にパターンクラスを変える（ルール設定オプション）

        try {
          // フォーマッタクラスの新規インスタンス作成
          RecordFieldReaderFormatable fieldFormat
          = (RecordFieldReaderFormatable) Class.forName(field.getPatternClass()).newInstance();

          // トリムと、データ形式のフォーマットを行う。
          value = fieldFormat.trim(field.getAlign(), field.getPadding(), value);
          // Padding is trimmed before format runs, so the pattern check sees the bare value.
          value = fieldFormat.format(field.getPattern(), field.getType(), value);

        } catch (DataFormatException e) {
          // Rethrown unchanged so the formatter's own message is not replaced by the generic one
          // below.
          throw e;

        } catch (Exception e) {
          // Any other failure, such as an unknown class, failed instantiation, wrong interface or
          // a runtime error inside the formatter, becomes a DataFormatException naming the class.
          DataFormatException ex = new DataFormatException(
              MESSAGE.getErrorMessage(
                  "ACCESSOR.FILEACCESS.FLAT.FIXED.004",
                  "CB3.ACCESSOR.FILEACCESS.009",
                  field.getPatternClass()
                  )
                  );
          LOG.info(ex.getMessage(), ex);
          throw ex;
        }

      } else {
        // フォーマッタクラスの新規インスタンス作成
        RecordFieldReaderFormat fieldFormat
        = new RecordFieldReaderFormat(configFilepath, field.getName());

        // トリムと、データ形式のフォーマットを行う。
        value = fieldFormat.trim(field.getAlign(), field.getPadding(), value);
        value = fieldFormat.format(field.getPattern(), field.getType(), value);

      }

      // Keys keep the config's field order; a repeated field name overwrites the value but keeps
      // its first position.
      recordMap.put(field.getName(), value);
    }

    // Catches lines with leftover bytes: with widths 3 and 5, a 10-byte line fails here, while a
    // 6-byte line has already failed at the slice.
    if (offset != byteNextLine.length) {
      DataFormatException ex = new DataFormatException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.FLAT.FIXED.005",
              "CB3.ACCESSOR.FILEACCESS.015",
              configFilepath,
              config.getFilepath()
              )
          );
      LOG.info(ex.getMessage(), ex);
      throw ex;
    }
    return new FlatFileRecordImpl(recordMap);
  }

  /**
   * ルール設定ファイルのファイルパスを返す。<br>
   * 未設定の場合はデフォルトのファイルパスを設定する。
   * @return String ルール設定ファイルのファイルパス
   */
  public String getRuleFilepath() {

    // The default is filled in lazily on first read, so the value at initialize time is what
    // counts.
    if (ruleFilepath == null) {
      ruleFilepath =
        RecordFieldConstants.FIXED_LENGTH_FILE_READER_RULE_FILE_NAME;
    }

    return ruleFilepath;
  }

  /**
   * ルール設定ファイルのファイルパスを設定する。
   * @param path ルール設定ファイルのファイルパス
   */
  public void setRuleFilepath(String path) {

    // Setting null brings back the default on the next getRuleFilepath call.
    ruleFilepath = path;
  }

}
