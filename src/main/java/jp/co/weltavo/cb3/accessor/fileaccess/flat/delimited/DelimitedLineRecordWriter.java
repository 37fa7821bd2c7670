/*
 * Writes FlatFileRecord values as delimited lines using a field definition loaded by key.
 * initialize loads the definition and fills in defaults for separator, append mode, encoding and
 * line separator. It then passes the path, append mode and encoding to the superclass, and open
 * prepares the superclass's buffered writer. createFlatFileRecord turns a caller's map into a
 * record keyed and ordered by the defined field names, matching keys without regard to case. Each
 * write checks the open state, builds the line in makeRecordString by formatting, padding,
 * separating and optionally quoting each defined field, then writes it with the line separator and
 * flushes.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.flat.delimited;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
 * 区切り形式ファイルに対してデータの出力を行うクラスです。
 * 
 */
public class DelimitedLineRecordWriter extends FlatFileRecordWriterImpl {
    /** ロガー */
    private static final Log LOG = LogFactory.getLog(DelimitedLineRecordWriter.class);
    /** メッセージ生成ユーティリティ */
    private static final LogMessageFactory MESSAGE = new LogMessageFactory("logMessage");

    /** 定義XMLから生成される設定値を保持するbean */
    private DelimitedLineRecordWriterConfig config = null;
    /** フィールドルール */
    private String ruleFilepath = null;
    /** configフィルパス */
    private String configFilepath = null;
    /** 書き込み行 */
    private int row = 0;

    /**
     * 指定されたファイルを開き、書き込みを開始出来る状態にする。
     * 
     * @param filepath 出力先ファイルパス
     * 
     * @throws AccessorAlreadyOpenedException 既にopen済
     * @throws DataFileNotFoundException ファイルが見つからない
     * @throws DataFileIOException ファイルI/Oエラー
     */
    public void open(String filepath) throws AccessorAlreadyOpenedException, DataFileNotFoundException,
            DataFileIOException {
        // config exists only after initialize, so initialize must run before this; the path given
        // here replaces the one from the definition.
        config.setFilepath(filepath);

        super.open(filepath);
    }

    /**
     * レコードを1行書き込む。
     * @param record 書き込みレコード値を保持した<code>FlatFileRecord</code>オブジェクト
     * @throws AccessorNotOpenException ファイル未Open
     * @throws DataFileIOException ファイルI/Oエラー
     * @throws DataFormatException 出力ファイルのフォーマットエラー
     */
    public void write(FlatFileRecord record) throws AccessorNotOpenException,
            DataFileIOException, DataFormatException {

        // A closed writer fails with an accessor error naming the file before any formatting
        // happens.
        if (!isOpen()) {
            AccessorNotOpenException ex = new AccessorNotOpenException(
                    MESSAGE.getErrorMessage(
                            "ACCESSOR.FILEACCESS.FLAT.DELIMITED.005",
                            "CB3.ACCESSOR.FILEACCESS.001", getFilepath()));
            LOG.info(ex.getMessage(), ex);
            throw ex;
        }
        writeNext(record);

    }

    /**
     * ライターオブジェクトの初期化、設定ファイルの読み込みなど
     * 
     * @param key 定義記述ファイルのキー
     * 
     * @throws ConfigFileNotFoundException サポートファイルが見つからない
     * @throws ConfigFileDefinitionException サポートファイルの設定値が誤っている。
     * @throws ConfigFileIOException サポートファイル読み込みエラー
     * @throws ConfigFileParseException 設定ファイルのフォーマットが誤っている。
     */
    public void initialize(String key) throws ConfigFileNotFoundException,
            ConfigFileDefinitionException, ConfigFileIOException,
            ConfigFileParseException {

        // The rule file decides how the definition for this key is parsed; setRuleFilepath must be
        // called before this to use a rule file other than the default.
        config = (DelimitedLineRecordWriterConfig) ConfigurationLoader.load(
                getRuleFilepath(), key);
        // The key is kept for error messages and is passed to the default field formatter.
        configFilepath = key;

        // separatorが未設定時のデフォルト値セット
        if (config.getSeparator() == null
                || config.getSeparator().length() == 0) {
            config.setSeparator(RecordFieldConstants.SEPARATOR_DEFAULT);
        }
        // appendが未設定時のデフォルト値セット
        if (config.getAppend() == null || config.getAppend().length() == 0) {
            config.setAppend(RecordFieldConstants.FILE_OPEN_APPEND_FALSE);
        }

        // encodeが未設定時のデフォルト値セット
        if (config.getEncode() == null || config.getEncode().length() == 0) {
            config.setEncode(RecordFieldConstants.SYSTEM_ENCODE);
        }

        // lineSeparatorが未設定時のデフォルト値セット
        if (config.getLineSeparator() == null
                || config.getLineSeparator().length() == 0) {
            // The default is the system line separator; the escape translation in the else branch
            // applies only to configured values.
            config.setLineSeparator(RecordFieldConstants.SYSTEM_LINE_SEPARATOR);
        } else {
            // 文字列「\r」「\n」で定義されている場合は制御文字に置き換え
            config.setLineSeparator(config.getLineSeparator().replaceAll("\\\\r",
                    "\r"));
            // The regex matches a backslash followed by a letter, so a configured text of four
            // characters, backslash r backslash n, becomes CR LF; the second replacement runs on
            // the result of the first.
            config.setLineSeparator(config.getLineSeparator().replaceAll("\\\\n",
                    "\n"));
        }

        // 設定をsuperに引き継ぐ。
        super.setFilepath(config.getFilepath());
        // Every setting passed to the superclass here has been given a value above, so none
        // reaches it empty.
        super.setAppend(config.getAppend());
        super.setEncode(config.getEncode());
    }

    /**
     * Flatファイルレコードから行データ文字列を構成し、改行文字とともに出力します。<br>
     * レコードがnullの場合は何もしません。
     * 
     * @param nextLine
     *            Flatファイルレコード
     * @throws DataFileIOException
     *             ファイルI/Oエラー
     * @throws DataFormatException
     *             出力ファイルのフォーマットエラー
     */
    private void writeNext(FlatFileRecord nextLine) throws DataFileIOException,
            DataFormatException {

        // A null record writes nothing, not even a line separator, and does not advance row.
        if (nextLine == null) {
            return;
        }

        Map<String, String> fileRecordMap = nextLine.toMap();

        try {

            // The whole line is built before anything is written, so a DataFormatException from
            // any field leaves no partial line in the file.
            String recordString = makeRecordString(fileRecordMap);

            super.getBufferedWriter().write(recordString);
            super.getBufferedWriter().write(config.getLineSeparator());
            // Flushing after each record pushes every finished line to the underlying writer at
            // once, at the cost of one flush per record.
            super.getBufferedWriter().flush();
            row++;
        } catch (IOException e) {
            // Write and flush failures are rethrown as DataFileIOException with the original cause
            // attached.
            DataFileIOException ex = new DataFileIOException(
                    MESSAGE.getErrorMessage(
                            "ACCESSOR.FILEACCESS.FLAT.DELIMITED.006",
                            "CB3.ACCESSOR.FILEACCESS.004"), e);
            LOG.info(ex.getMessage(), ex);
            throw ex;
        }
    }

    /**
     * 入力レコードにしたがって、<code>FlatFileRecord</code>オブジェクトを生成します。
     * 
     * @param record 入力レコード
     * @return 入力レコードにしたがって生成される<code>FlatFileRecord</code>オブジェクト
     */
    public FlatFileRecord createFlatFileRecord(Map<String, String> record) {

        // 引数チェック
        if (null == record) {
            // A null map gives a null record, which writeNext then skips without writing.
            return null;
        } else {
            // 大文字変換
            Map<String, String> recordMap = new HashMap<String, String>();
            // Keys are upper-cased so that lookup ignores case; two input keys that differ only in
            // case become one, and which value survives depends on the input map's iteration
            // order.
            for (Map.Entry<String, String> entry : record.entrySet()) {
                recordMap.put(entry.getKey().toUpperCase(), entry
                        .getValue());
            }

            // 定義されたフィールドの順に入力レコードから値を取り出す。定義にない属性は無視する。
            LinkedHashMap<String, String> fileRecordMap = new LinkedHashMap<String, String>();
            List<DelimitedLineRecordFieldConfig> fieldList = config.getFieldList();
            for (DelimitedLineRecordFieldConfig field : fieldList) {
                // Output keys use the definition's spelling and order; a defined field missing
                // from the input gets a null value, and input keys not in the definition are
                // dropped.
                fileRecordMap.put(field.getName(), recordMap.get(field
                        .getName().toUpperCase()));
            }

            return new FlatFileRecordImpl(fileRecordMap);

        }

    }

    /**
     * 出力内容を作成します。.
     * 
     * @param fileRecordMap
     *            Flatファイルレコード
     * @return Flatファイルレコード配列の内容を加工した後、連結した文字列
     * @throws DataFormatException
     *             出力ファイルのフォーマットエラー
     */
    private String makeRecordString(Map<String, String> fileRecordMap)
            throws DataFormatException {

        StringBuffer recordString = new StringBuffer();

        List<DelimitedLineRecordFieldConfig> fieldList = config.getFieldList();
        for (DelimitedLineRecordFieldConfig field : fieldList) {

            // A field not present in the map gives null here, which is passed on to the formatter.
            String value = fileRecordMap.get(field.getName());

            if (null != field.getPatternClass()
                    && 0 < field.getPatternClass().length()) {
                // カスタムフォーマッタ実行
                // ここでパディング処理 を実施する
                try {
                    RecordFieldWriterFormatable fieldFormat = (RecordFieldWriterFormatable) Class
                            .forName(field.getPatternClass()).newInstance();
                    // The writer formats first and pads second, the reverse of the reader's trim
                    // then format, so padding applies to the formatted text.
                    value = fieldFormat.format(field.getPattern(), field
                            .getType(), value);
                    value = fieldFormat.padding(field.getLength(), field
                            .getAlign(), field.getPadding(), value);

                } catch (DataFormatException e) {
                    // Data errors from the formatter pass through unchanged; only failures to
                    // load, create or cast the class become the class-name error below.
                    throw e;
                } catch (Exception e) {
                    DataFormatException ex = new DataFormatException(
                            MESSAGE
                                    .getErrorMessage(
                                            "ACCESSOR.FILEACCESS.FLAT.DELIMITED.007",
                                            "CB3.ACCESSOR.FILEACCESS.009", field
                                                    .getPatternClass()));
                    LOG.info(ex.getMessage(), ex);
                    throw ex;
                }
            } else {
                // フォーマッタ実行
                RecordFieldWriterFormat fieldFormat = new RecordFieldWriterFormat(
                        configFilepath, field.getName());
                value = fieldFormat.format(field.getPattern(), field.getType(),
                        value);
                value = fieldFormat.padding(field.getLength(), field.getAlign(),
                        field.getPadding(), value);
            }

            // A separator is added before every field except the first, even after an empty one.
            if (field != fieldList.get(0)) {
                // Fields are compared by identity with the first definition entry, and a field
                // whose value is null still gets its separator, so the column count stays fixed;
                // values a, null and c with a comma separator give a,,c.
                recordString.append(config.getSeparator());
            }
            // A null value writes nothing, not even quotes, so with quoting on a null gives an
            // empty slot while an empty string gives two quote characters.
            if (value != null) {
                // Quoting uses the whole quote string and doubles each occurrence inside the
                // value, so a double quote as quote and a"b as value give "a""b"; every non-null
                // value is quoted, not only those containing the separator.
                if (config.getQuotechar() == null
                        || config.getQuotechar().length() <= 0) {
                    // クオートがNULLまたは空文字列だったら項目そのものをそのまま出力
                    recordString.append(value);
                } else {
                    // クオートが指定されていれば項目内のクオートを重ね、項目の両端にクオートを付加
                    recordString.append(config.getQuotechar()).append(value.replace(
                            config.getQuotechar(), config.getQuotechar() + config.getQuotechar()))
                            .append(config.getQuotechar());
                }
            }

        }
        return recordString.toString();
    }
    
    /**
     * 定義ファイルのタグ対応ルールファイルのパスを取得します<br>
     * ルールファイルが指定されない場合は、<br>
     * デフォルトのルールファイルを使用します。
     * @return 定義ファイルのタグ対応ルールファイル名
     */
    public String getRuleFilepath() {
        if (null == ruleFilepath) {
            // The default writer rule file is filled in on first use, so passing null to
            // setRuleFilepath restores the default.
            ruleFilepath = RecordFieldConstants.DELIMITED_LINE_FILE_WRITER_RULE_FILE_NAME;
        }
        return ruleFilepath;
    }

    /**
     * 定義ファイルのタグ対応ルールファイルのパスをセットします。<br>
     * ルールファイルが指定されない場合は、<br>
     * デフォルトのルールファイルを使用します。
     * @param path 定義ファイルのタグ対応ルールファイル名
     */
    public void setRuleFilepath(String path) {
        // Only an initialize call made after this uses the new rule file.
        this.ruleFilepath = path;
    }

}
