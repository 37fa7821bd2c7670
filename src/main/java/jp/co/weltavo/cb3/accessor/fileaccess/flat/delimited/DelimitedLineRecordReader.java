/*
 * Reads a delimited text file record by record and turns each line into a FlatFileRecord whose
 * fields are named, trimmed and formatted by a definition loaded by key. initialize must run
 * first: it loads the definition, fills in a default separator and encoding, and passes the path
 * and encoding to the superclass. open then starts reading through the superclass's buffered
 * reader. Each nextRecord call gets one physical line from getNextLine, which drops the configured
 * leading lines once per open. parseLine splits that line, either plainly or with quote handling
 * that may pull in more lines, and makeMap maps the tokens to field names. The row counter is
 * shared by getNextLine and open(), so reopening with open() skips the leading lines again.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.flat.delimited;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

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
 * 区切り形式ファイルからデータを読み取るリーダー
 * ファイルが整合性のあるデータかどうかのチェックを行う。
 * 
 * @see FlatFileRecordReaderImpl
 */
public class DelimitedLineRecordReader extends FlatFileRecordReaderImpl {
    /** ロガー */
    private static final Log LOG = LogFactory.getLog(DelimitedLineRecordReader.class);
    /** メッセージ生成ユーティリティ */
    private static final LogMessageFactory MESSAGE = new LogMessageFactory("logMessage");

    /** 定義XMLから生成される設定値を保持するbean */
    private DelimitedLineRecordReaderConfig config = null;
    /** フィールドルール */
    private String ruleFilepath = null;
    /** configフィルパス */
    private String configFilepath = null;
    /** 行 */
    private int row = 0;

    /**
     * 指定されたファイルを開き、読み出しを開始出来る状態にする。
     * 
     * @param filepath 入力元ファイルパス
     * @throws AccessorAlreadyOpenedException 既にopen済
     * @throws DataFileNotFoundException ファイルが見つからない
     * @throws DataFileIOException ファイルI/Oエラー
     */
    public void open(String filepath) throws AccessorAlreadyOpenedException, DataFileNotFoundException,
            DataFileIOException {
        // The path is stored in the definition because makeMap names config.getFilepath() in its
        // field-count error; config is set only by initialize, so initialize must be called before
        // this.
        config.setFilepath(filepath);
        super.open(filepath);
    }

    /**
     * 定義されたファイルを開き、読み出しを開始出来る状態にする。<br>
     * 開き直した場合も、先頭の読み飛ばし行から読み出す。
     * 
     * @throws AccessorAlreadyOpenedException 既にopen済
     * @throws DataFileNotFoundException ファイルが見つからない
     * @throws DataFileIOException ファイルI/Oエラー
     */
    public void open() throws AccessorAlreadyOpenedException, DataFileNotFoundException, DataFileIOException {
        super.open();
        // Resetting after the superclass opens again lets getNextLine see row 0 and discard the
        // leading skip lines of the new stream.
        row = 0;
    }

    /**
     * レコードを読み取る
     * 
     * @return 読み取ったファイルに応じたレコードMap
     * @throws AccessorNotOpenException ファイル未OPEN
     * @throws DataFileIOException ファイルI/Oエラー
     * @throws DataFormatException 入力ファイルのフォーマットエラー
     */
    public FlatFileRecord nextRecord() throws AccessorNotOpenException, DataFileIOException, DataFormatException {
        try {
            // The open state is checked before any read, so a closed reader fails with an accessor
            // error naming the file instead of reaching getBufferedReader.
            if (!isOpen()) {
                final AccessorNotOpenException ex = new AccessorNotOpenException(MESSAGE
                        .getErrorMessage("ACCESSOR.FILEACCESS.FLAT.DELIMITED.001", "CB3.ACCESSOR.FILEACCESS.001",
                                getFilepath()));
                LOG.info(ex.getMessage(), ex);
                throw ex;
            }

            String nextLine = getNextLine();

            // A null line means end of file, and null is returned to the caller as the end marker;
            // token count and field format problems come out of parseLine as DataFormatException.
            return null != nextLine ? this.parseLine(nextLine) : null;
        } catch (final IOException e) {
            // Any read failure is rethrown as DataFileIOException with the original cause
            // attached, including one while reading continuation lines of a quoted field.
            final DataFileIOException ex = new DataFileIOException(MESSAGE.getErrorMessage(
                    "ACCESSOR.FILEACCESS.FLAT.DELIMITED.002", "CB3.ACCESSOR.FILEACCESS.004"), e);
            LOG.info(ex.getMessage(), ex);
            throw ex;
        }
    }

    /**
     * リーダーオブジェクトの初期化、設定ファイルの読み込みなど
     * 
     * @param key 定義記述ファイルのキー
     * 
     * @throws ConfigFileNotFoundException サポートファイルが見つからない
     * @throws ConfigFileDefinitionException サポートファイルの設定値が誤っている。
     * @throws ConfigFileIOException サポートファイル読み込みエラー
     * @throws ConfigFileParseException 設定ファイルのフォーマットが誤っている。
     */
    public void initialize(String key) throws ConfigFileNotFoundException, ConfigFileDefinitionException,
            ConfigFileIOException, ConfigFileParseException {

        // The rule file decides how the definition for this key is parsed; setRuleFilepath must be
        // called before this to use a rule file other than the default.
        config = (DelimitedLineRecordReaderConfig) ConfigurationLoader.load(getRuleFilepath(), key);
        // The key is kept for error messages and is passed to the default field formatter.
        configFilepath = key;

        // separatorが未設定時のデフォルト値セット
        if (config.getSeparator() == null || config.getSeparator().length() == 0) {
            config.setSeparator(RecordFieldConstants.SEPARATOR_DEFAULT);
        }

        // encodeが未設定時のデフォルト値セット
        if (config.getEncode() == null || config.getEncode().length() == 0) {
            config.setEncode(RecordFieldConstants.SYSTEM_ENCODE);
        }

        // The superclass gets the definition's path and the encoding after defaulting, so it never
        // receives an empty encoding.
        super.setFilepath(config.getFilepath());
        super.setEncode(config.getEncode());
    }

    // データ行を読み込んで返す
    // @return データ行
    private String getNextLine() throws IOException {
        final int skipLines = config.getSkipLines();

        // 先頭の読み飛ばし行を読み捨てる。
        if (row == 0 && skipLines > 0) {
            for (int i = 0; i < skipLines; i++) {
                super.getBufferedReader().readLine();
                row++;
            }
        }

        // At end of file readLine gives null, which is still counted in row and is passed back to
        // callers as the end marker.
        final String nextLine = super.getBufferedReader().readLine();
        row++;
        return nextLine;
    }

    private FlatFileRecord parseLine(String nextLine) throws IOException, DataFormatException {

        // Only the end of the file returns null. An empty line is parsed as one empty field, so it
        // fails the field count check unless the definition has a single field.
        if (null == nextLine) {
            return null;
        }

        List<String> tokensOnThisLine = new ArrayList<String>();
        // An absent or empty quote string selects a plain split. There the -1 limit keeps trailing
        // empty fields, so a,b, yields a, b and an empty token, and Pattern.quote makes the whole
        // separator string match literally even if it has several characters or regex symbols.
        // Otherwise the character scanner below runs.
        if (null == config.getQuotechar() || 0 >= config.getQuotechar().length()) {
            // クォーテーション文字が宣言されていない場合
            String separator = config.getSeparator();
            // Adjacent separators enclose an empty field, so "a,,b" gives three tokens.
            for (String token : nextLine.split(Pattern.quote(separator), -1)) {
                tokensOnThisLine.add(token);
            }
        } else {
            /*
             * クォーテーション文字が宣言されている場合...
             * 多少面倒になる
             */

            // 積み上げ中のデータバッファ
            StringBuffer fieldValue = new StringBuffer();

            // １文字ずつ切り出す
            char separator = config.getSeparator().charAt(0);
            // Only the first character of the separator and of the quote string takes part in
            // scanning.
            char quotechar = config.getQuotechar().charAt(0);
            // inQuotes carries over between physical lines: while it is still true after a line is
            // scanned, the do-while reads the next line into the same field.
            boolean inQuotes = false;

            do {
                if (inQuotes) {
                    // 前回の行からのつなぎを入れる
                    fieldValue.append(System.getProperty("line.separator"));
                    // Continuation lines are joined with the platform line separator, not the
                    // file's own line ending; if the file ends inside an open quote, the loop
                    // stops and the partial field, ending with that separator, becomes the last
                    // token.
                    nextLine = this.getNextLine();

                    // EOFはNULLがくるようなので、それを確認する。
                    if (null == nextLine) {
                        break;
                    }
                }

                // Trace for "a,b",c with separator comma and quote double quote: the quote at 0
                // opens quoting, the comma at 3 is kept as data, the quote at 4 closes because the
                // next character is the separator, the comma at 5 ends the field, and the tokens
                // are a,b and c.
                for (int i = 0; i < nextLine.length(); i++) {
                    char charVal = nextLine.charAt(i);

                    if (charVal == quotechar) {
                        /*
                         * Quotation文字は以下のパターンで処理区分が異なる。
                         * ・クォート中で次の文字もQuotation文字：１つとしてデータバッファに追加する。
                         * ・前後の文字がセパレータ文字以外（行の先頭付近を除く）：データとしてそのまま追加する。
                         * ・上記以外：クォートの開始・終了として扱う。
                         */
                        if (inQuotes && nextLine.length() > i + 1 && nextLine.charAt(i + 1) == quotechar) {
                            // Inside quotes a doubled quote stores one quote and skips the second;
                            // for example "x""y" gives x"y.
                            fieldValue.append(nextLine.charAt(i + 1));
                            i++;
                        } else if (i > 2 && nextLine.charAt(i - 1) != separator && nextLine.length() > i + 1
                                && nextLine.charAt(i + 1) != separator) {
                            // A quote past position 2 whose neighbours are both non-separators is
                            // kept as data, so ab"cd stays ab"cd; quotes in the first three
                            // positions or at the last position of the line always toggle or pair.
                            fieldValue.append(charVal);
                        } else {
                            // Any other quote opens or closes quoting and is not stored.
                            inQuotes = !inQuotes;
                        }
                    } else {
                        // セパレータがきたらデータのつなぎを切る
                        if (charVal == separator && !inQuotes) {
                            // 得られたデータ積み上げ配列に追加
                            tokensOnThisLine.add(fieldValue.toString());
                            // A separator right after another still stores an empty token, the
                            // same as in the plain split; an empty line yields one empty token.
                            fieldValue = new StringBuffer();
                        } else {
                            // 通常データ
                            fieldValue.append(charVal);
                        }
                    }
                }
            } while (inQuotes);

            // 終了時にたまっているデータも追加
            tokensOnThisLine.add(fieldValue.toString());
        }

        FlatFileRecord record = new FlatFileRecordImpl(makeMap(tokensOnThisLine));
        return record;
    }

    // Listを使用してMapを作成する。
    // @param dataList Listobject
    // @return LinkedHashMap<String, String>
    private LinkedHashMap<String, String> makeMap(List<String> dataList) throws DataFormatException {
        // LinkedHashMap keeps the definition's field order in the record; a repeated field name
        // keeps its first position but takes the later value.
        LinkedHashMap<String, String> recordMap = new LinkedHashMap<String, String>();
        DelimitedLineRecordFieldConfig field = null;
        int fieldCnt = config.getFieldList().size();

        // Each line must produce exactly as many tokens as the definition has fields; three fields
        // and the line a,b fail, with a message naming the definition key, the expected count, the
        // data file and the actual count.
        if (config.getFieldList().size() != dataList.size()) {
            DataFormatException e = new DataFormatException(MESSAGE.getErrorMessage(
                    "ACCESSOR.FILEACCESS.FLAT.DELIMITED.003", "CB3.ACCESSOR.FILEACCESS.010", configFilepath,
                    fieldCnt, config.getFilepath(), dataList.size()));
            LOG.info(e.getMessage(), e);
            throw e;
        }

        // 読み込んだデータ列からlineDataを作成する。
        for (int i = 0; i < fieldCnt; i++) {
            field = config.getFieldList().get(i);
            String data = dataList.get(i);
            // A non-empty patternClass selects a custom formatter, loaded by reflection for every
            // field of every record; it must implement RecordFieldReaderFormatable and have a
            // no-argument constructor.
            if (null != field.getPatternClass() && 0 < field.getPatternClass().length()) {
                // カスタムフォーマッタ実行
                // ここでtrim,formatを実行
                try {
                    RecordFieldReaderFormatable fieldFormat = (RecordFieldReaderFormatable) Class.forName(
                            field.getPatternClass()).newInstance();
                    // Padding is trimmed before formatting, so the pattern sees the bare value.
                    data = fieldFormat.trim(field.getAlign(), field.getPadding(), data);
                    data = fieldFormat.format(field.getPattern(), field.getType(), data);
                } catch (DataFormatException e) {
                    // Data errors from the formatter pass through unchanged; only failures to
                    // load, create or cast the class become the class-name error below.
                    throw e;
                } catch (Exception e) {
                    DataFormatException ex = new DataFormatException(MESSAGE.getErrorMessage(
                            "ACCESSOR.FILEACCESS.FLAT.DELIMITED.004", "CB3.ACCESSOR.FILEACCESS.009", field
                                    .getPatternClass()));
                    LOG.info(ex.getMessage(), ex);
                    throw ex;
                }
            } else {
                // フォーマッタ実行
                RecordFieldReaderFormat fieldFormat = new RecordFieldReaderFormat(configFilepath, field.getName());
                data = fieldFormat.trim(field.getAlign(), field.getPadding(), data);
                data = fieldFormat.format(field.getPattern(), field.getType(), data);
            }

            // Mapに取得したデータをセット
            recordMap.put(field.getName(), data);
        }

        return recordMap;
    }

    /**
     * 定義ファイルのタグ対応ルールファイルのパスを取得します<br>
     * ルールファイルが指定されない場合は、<br>
     * デフォルトのルールファイルを使用します。
     * 
     * @return 定義ファイルのタグ対応ルールファイル名
     */
    public String getRuleFilepath() {
        // The default reader rule file is filled in on first use, so passing null to
        // setRuleFilepath restores the default.
        if (null == ruleFilepath) {
            ruleFilepath = RecordFieldConstants.DELIMITED_LINE_FILE_READER_RULE_FILE_NAME;
        }
        return ruleFilepath;
    }

    /**
     * 定義ファイルのタグ対応ルールファイルのパスをセットします。<br>
     * ルールファイルが指定されない場合は、<br>
     * デフォルトのルールファイルを使用します。
     * 
     * @param path 定義ファイルのタグ対応ルールファイル名
     */
    public void setRuleFilepath(String path) {
        // Only an initialize call made after this uses the new rule file.
        this.ruleFilepath = path;
    }
}
