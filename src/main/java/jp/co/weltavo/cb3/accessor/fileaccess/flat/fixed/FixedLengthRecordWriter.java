/*
 * Writes fixed-width text records built from maps of field name to string value. initialize must
 * run first: it loads the field layout, append flag, encoding and line separator from a config
 * file through a rule file, fills defaults for blank values, and passes path, append flag and
 * encoding to the parent. open then records the data path and opens the file. createFlatFileRecord
 * can turn a caller's map with keys in any letter case into a map keyed by the configured names in
 * layout order. write passes a record to writeNext, which builds the line in makeRecordString by
 * formatting and padding each field to its exact byte width, then writes it with the separator and
 * flushes.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.flat.fixed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import jp.co.weltavo.cb3.accessor.fileaccess.RecordFieldConstants;
import jp.co.weltavo.cb3.accessor.fileaccess.RecordFieldWriterFormat;
import jp.co.weltavo.cb3.accessor.fileaccess.RecordFieldWriterFormatable;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.FlatFileRecord;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.FlatFileRecordImpl;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.FlatFileRecordWriterImpl;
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
 * 固定長形式ファイルレコードWriterクラス。<br>
 * ルール設定ファイルで固定長形式ファイルの書き込みルールを指定し、処理を実装する。
 *  書き込むレコードは、文字列→数値などのデータ形式のキャストはせず、
 * String型mapの形式で行う。
 */
public class FixedLengthRecordWriter extends FlatFileRecordWriterImpl {

  private static final Log LOG = LogFactory.getLog(FixedLengthRecordWriter.class);

  private static final LogMessageFactory MESSAGE = new LogMessageFactory("logMessage");

  /** 固定長形式ファイルレコードWriter設定 */
  private FixedLengthRecordWriterConfig config = null;

  /** ルール設定ファイルのファイルパス */
  private String ruleFilepath = null;

  /**
   * Path of the config file given to initialize; it appears in error messages and is passed to the
   * default field formatter.
   */
  private String configFilepath = null;

  /** 現在の行番号（初期値は0として、次の行出力時にインクリメントするため最初の行は1となる） */
  private int row = 0;


  /**
   * 固定長形式ファイルを書き込み専用モードでオープンする。<br>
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

    // config only exists after initialize, so initialize must be called first; the opened path
    // replaces any path read from the config file.
    config.setFilepath(filepath);
    super.open(filepath);

  }

  /**
   * 固定長形式ファイルにレコードを書き込む。
   *
   * @param record 書き込み対象の1レコード情報
   * @throws DataFileIOException 行が書き込めなかった場合
   * @throws AccessorNotOpenException コネクションがオープンしていない時に呼び出した場合
   * @throws DataFormatException データ形式のエラー
   */
  public void write(FlatFileRecord record)
  throws AccessorNotOpenException,
  DataFileIOException,
  DataFormatException {

    if (!isOpen()) {
      AccessorNotOpenException ex = new AccessorNotOpenException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.FLAT.FIXED.006",
              "CB3.ACCESSOR.FILEACCESS.001",
              getFilepath()
              )
          );
      LOG.info(ex.getMessage(), ex);
      throw ex;

    }

    // A null record passes this check and then writes nothing.
    writeNext(record);

  }

  /**
   * 設定ファイルをロードして、固定長形式ファイルライターの初期設定をする。
   *
   * @param filepath 設定ファイルのパス
   * @throws ConfigFileNotFoundException 設定ファイルがない場合はファイル未存在例外
   * @throws ConfigFileDefinitionException 設定ファイル解析後の設定チェックのエラー時にスローする
   * @throws ConfigFileIOException 設定ファイル読み込みエラー
   * @throws ConfigFileParseException 設定ファイル解析時のフォーマットエラー
   */
  public void initialize(String filepath)
  throws ConfigFileNotFoundException,
  ConfigFileDefinitionException,
  ConfigFileIOException,
  ConfigFileParseException {

    // The rule file from getRuleFilepath controls how the config file is parsed, so
    // setRuleFilepath must be called before this; the result must be a
    // FixedLengthRecordWriterConfig or the cast fails.
    config
    = (FixedLengthRecordWriterConfig) ConfigurationLoader.load(getRuleFilepath(), filepath);

    configFilepath = filepath;

    // ルール設定ファイルの追記オプションのデフォルト設定
    if ((config.getAppend() == null) || (config.getAppend().length() == 0)) {
      // Blank append setting defaults to the not-append constant before it is handed to the
      // parent.
      config.setAppend(RecordFieldConstants.FILE_OPEN_APPEND_FALSE);
    }

    // ルール設定ファイルの文字コードのデフォルト設定
    if ((config.getEncode() == null) || (config.getEncode().length() == 0)) {
      // Blank encoding defaults to the system encoding, used both for opening and for the
      // byte-width check in makeRecordString.
      config.setEncode(RecordFieldConstants.SYSTEM_ENCODE);
    }

    // ルール設定ファイルの行セパレータの変換設定
    if ((config.getLineSeparator() != null) && (config.getLineSeparator().length() != 0)) {
      // Config text cannot hold control characters directly, so the two-character sequences
      // backslash-r and backslash-n become CR and LF; for example, the four characters \r\n become
      // CR LF.
      config.setLineSeparator(config.getLineSeparator().replaceAll("\\\\r", "\r"));
      config.setLineSeparator(config.getLineSeparator().replaceAll("\\\\n", "\n"));

    } else {
      // ルール設定ファイルの行セパレータのデフォルト値(システム定義値)
      config.setLineSeparator(RecordFieldConstants.SYSTEM_LINE_SEPARATOR);

    }

    // 親クラスへ設定を引き継ぐ（ファイルパス、追記、文字コード）
    super.setFilepath(config.getFilepath());
    // Path, append flag and encoding are set on the parent here, before open uses them.
    super.setAppend(config.getAppend());
    super.setEncode(config.getEncode());

  }

  /**
   * ファイルにレコードを書き込む。
   * @param nextLine 書き込みレコード情報（１レコード）
   * @throws DataFileIOException ファイル書き込みの際に入出力エラー
   * @throws DataFormatException データ形式のエラー
   */
  private void writeNext(FlatFileRecord nextLine)
  throws DataFileIOException,
  DataFormatException {

    // Null records are silently skipped and the row count is not advanced.
    if (nextLine == null) {
      return;
    }

    // makeRecordString looks fields up by the exact configured names, so keys must match their
    // case; createFlatFileRecord builds such a map.
    Map<String, String> fileRecordMap = nextLine.toMap();

    try {
      // マップから1行作成
      String recordString = makeRecordString(fileRecordMap);

      // 行を出力する
      super.getBufferedWriter().write(recordString);
      // The separator follows every record, including the last; the flush after it sends each
      // record out right away.
      super.getBufferedWriter().write(config.getLineSeparator());

      // バッファの内容を出力する
      super.getBufferedWriter().flush();

      row++;

    } catch (IOException e) {
      // Also catches the UnsupportedEncodingException from makeRecordString, so an unknown
      // encoding name surfaces as DataFileIOException.
      DataFileIOException ex = new DataFileIOException(
          MESSAGE.getErrorMessage(
              "ACCESSOR.FILEACCESS.FLAT.FIXED.007",
              "CB3.ACCESSOR.FILEACCESS.004"
              ),
          e
          );
      LOG.info(ex.getMessage(), ex);
      throw ex;
    }

  }

  /**
   * 1レコードのフィールドマップを作成する。<br>
   * ルール設定ファイルの設定に従い、カラム順番通りのMapを作成する。
   * @param record Mapに変換するレコード情報
   * @return 各カラムデータを保持した1行分のデータ
   */
  public FlatFileRecord createFlatFileRecord(Map<String, String> record) {

    // A null map yields null, which write then skips.
    if (record == null) {
      return null;
    }

    // 大文字のフィルレコード情報（フィールド名-値）を作成する。
    Map<String, String> recordMap = new HashMap<String, String>();
    Set<Entry<String, String>> entrySet = record.entrySet();
    for (Entry<String, String> entry : entrySet) {
      // Upper-casing the keys makes the lookup below case-insensitive; if two input keys differ
      // only in case, the one the input map visits last wins.
      recordMap.put(entry.getKey().toUpperCase(), entry.getValue());
    }

    // ルール設定で作成するフィールド順に作成
    LinkedHashMap<String, String> fileRecordMap = new LinkedHashMap<String, String>();
    List<FixedLengthRecordFieldConfig> fieldList = config.getFieldList();
    for (FixedLengthRecordFieldConfig field : fieldList) {
      // Output keys are the configured names in config order; configured fields missing from the
      // input get null, and extra input keys are dropped. For example, names Id, Name with input
      // {id=7, NAME=Ann, x=1} give {Id=7, Name=Ann}.
      fileRecordMap.put(field.getName(), recordMap.get(field.getName().toUpperCase()));
    }

    return new FlatFileRecordImpl(fileRecordMap);
  }


  /**
   * 1行分の文字列を作成する。
   * @param  fileRecordMap マップ
   * @return 作成した1行分の文字列
   * @throws DataFormatException データ形式のエラー
   * @throws UnsupportedEncodingException 対応していないエンコードの例外
   */
  private String makeRecordString(Map<String, String> fileRecordMap)
  throws DataFormatException,
  UnsupportedEncodingException {

    StringBuffer recordString = new StringBuffer();

    // フィールド情報をループして、値をを生成する。
    List<FixedLengthRecordFieldConfig> fieldList = config.getFieldList();
    for (FixedLengthRecordFieldConfig field : fieldList) {

      // A field absent from the map gives null here, and the formatter's format and padding decide
      // what to do with it.
      String value = fileRecordMap.get(field.getName());

      // フィールド情報のLengthが設定されていない場合は、エラー
      if ((field.getLength() == null) || (field.getLength().length() == 0)) {
        DataFormatException ex = new DataFormatException(
            MESSAGE.getErrorMessage(
                "ACCESSOR.FILEACCESS.FLAT.FIXED.008",
                "CB3.ACCESSOR.FILEACCESS.016",
                configFilepath,
                field.getName()
                )
            );
        LOG.info(ex.getMessage(), ex);
        throw ex;
      }

      // A field may name its own formatter class, instantiated by reflection once per field per
      // record; it needs a no-argument constructor and must implement RecordFieldWriterFormatable.
      if ((field.getPatternClass() != null) && field.getPatternClass().length() > 0) {

        try {
          // フォーマッタクラスの新規インスタンス作成
          RecordFieldWriterFormatable fieldFormat
          = (RecordFieldWriterFormatable) Class.forName(field.getPatternClass()).newInstance();

          // フォーマットとパディングを行う。
          value = fieldFormat.format(field.getPattern(), field.getType(), value);
          // The order is the reverse of the reader's: format first, then pad to the configured
          // width using the field's align and padding settings.
          value = fieldFormat.padding(field.getLength(), field.getAlign(), field.getPadding(), value);

        } catch (DataFormatException e) {
          // Rethrown unchanged so the formatter's own message is kept.
          throw e;

        } catch (Exception e) {
          // Any other failure, such as an unknown class, failed instantiation, wrong interface or
          // a runtime error in the formatter, becomes a DataFormatException naming the class.
          DataFormatException ex = new DataFormatException(
              MESSAGE.getErrorMessage(
                  "ACCESSOR.FILEACCESS.FLAT.FIXED.009",
                  "CB3.ACCESSOR.FILEACCESS.009",
                  field.getPatternClass()
                  )
                  );
          LOG.info(ex.getMessage(), ex);
          throw ex;
        }

      } else {
        // フォーマッタクラスの新規インスタンス作成
        RecordFieldWriterFormat fieldFormat
        = new RecordFieldWriterFormat(configFilepath, field.getName());

        // フォーマットとパディングを行う。
        value = fieldFormat.format(field.getPattern(), field.getType(), value);
        value = fieldFormat.padding(field.getLength(), field.getAlign(), field.getPadding(), value);

      }

      // ルールで定義した長さと実際のデータの長さを比較し、違っていた場合はエラー
      if ((value == null) || (value.getBytes(config.getEncode()).length != Integer.parseInt(field.getLength()))) {
        // The message carries both the original value and the formatted one, so the cause of a
        // width mismatch can be seen.
        DataFormatException ex = new DataFormatException(
            MESSAGE.getErrorMessage(
                "ACCESSOR.FILEACCESS.FLAT.FIXED.010",
                "CB3.ACCESSOR.FILEACCESS.017",
                configFilepath,
                field.getName(),
                field.getLength(),
                fileRecordMap.get(field.getName()),
                value
                )
            );
        LOG.info(ex.getMessage(), ex);
        throw ex;
      }

      // Fields are joined with no delimiter; their positions come only from the configured widths.
      recordString.append(value);
    }

    return recordString.toString();
  }

  /**
   * ルール設定ファイルのファイルパスを返す。<br>
   * 未設定の場合はデフォルトのファイルパスを設定する。
   * @return String ルール設定ファイルのファイルパス
   */
  public String getRuleFilepath() {

    // The default is filled in lazily, so only a path set before initialize takes effect.
    if (ruleFilepath == null) {
      ruleFilepath =
        RecordFieldConstants.FIXED_LENGTH_FILE_WRITER_RULE_FILE_NAME;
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
