/*
 * Opens one XML file named by configuration, parses it whole with XmlBeans into an in-memory
 * XmlObject, and hands out XMLPath views over that parsed tree. initialize must run first, because
 * it stores the key and loads the configuration from which open reads the file path; open(String)
 * overwrites that configured path before opening, and the change persists for later calls. open
 * and close toggle the isOpen flag that guards selectPath and repeated opening, while the input
 * stream is kept alongside the tree until close, which release also calls. A failed open leaves
 * the reader closed and holding no stream.
 */
package jp.co.weltavo.cb3.accessor.fileaccess.xml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import jp.co.weltavo.cb3.accessor.AccessorsLifeCycle;
import jp.co.weltavo.cb3.exception.AccessorAlreadyOpenedException;
import jp.co.weltavo.cb3.exception.AccessorNotOpenException;
import jp.co.weltavo.cb3.exception.ConfigFileDefinitionException;
import jp.co.weltavo.cb3.exception.ConfigFileIOException;
import jp.co.weltavo.cb3.exception.ConfigFileNotFoundException;
import jp.co.weltavo.cb3.exception.ConfigFileParseException;
import jp.co.weltavo.cb3.exception.DataFileIOException;
import jp.co.weltavo.cb3.exception.DataFileNotFoundException;
import jp.co.weltavo.cb3.exception.DataFileParseException;
import jp.co.weltavo.cb3.util.ConfigurationLoader;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

/**
 * <p>
 * XMLデータファイルを読み込みます.
 * </p>
 * <p>
 * 外部環境からの生成はサポートせずフレームワーク経由で生成・利用のみします.
 * </p>
 */
public class XMLFileReaderImpl implements XMLFileReader, AccessorsLifeCycle {

    /** ログ出力用Logオブジェクト. */
    private static final Log LOG = LogFactory.getLog(XMLFileReaderImpl.class);
    /** エラーメッセージ用メッセージオブジェクト. */
    private static final LogMessageFactory MESSAGE = new LogMessageFactory(
            "logMessage");
    /** コンフィグレーションのルールファイル名. */
    private static final String XML_FILE_READER_RULE_FILE_NAME = "XMLFileReaderRule.xml";
    /** 当該のXMLデータファイルリーダーのキー. */
    private String key = null;
    /** XMLデータファイルリーダーのコンフィグレーション情報. */
    private XMLFileReaderConfig config = null;
    /** オープン状態フラグ. */
    private boolean isOpen = false;
    /** XMLデータファイル読み込み用ストリーム. */
    private BufferedInputStream stream = null;
    /** XMLデータ. */
    private XmlObject xml = null;

    /* (非 Javadoc)
     * @see jp.co.weltavo.cb3.accessor.fileaccess.xml.XMLFileReader#selectPath(java.lang.String)
     */
    public XMLPath selectPath(final String path) throws AccessorNotOpenException {

        // Guarded so the debug message is built only when debug logging is on; it runs before the
        // open check, so rejected calls are traced too.
        if (LOG.isDebugEnabled()) {
            LOG.debug(MESSAGE.getMessage("CB3.ACCESSOR.FILEACCESS.XML.007", key, path));
        }

        // 当該のXMLデータファイルが未オープンの場合例外
        if (!isOpen) {
            // selectPath needs a parsed tree, which exists only between a successful open and the
            // next close.
            final AccessorNotOpenException e = new AccessorNotOpenException(MESSAGE
                    .getErrorMessage("ACCESSOR.FILEACCESS.XML.013",
                                     "CB3.ACCESSOR.FILEACCESS.001", key));
            LOG.info(e.getMessage(), e);
            throw e;
        }

        // 指定パスに対応するXMLPathを返す
        return new XMLPath(key, xml, path);
    }

    /* (非 Javadoc)
     * @see jp.co.weltavo.cb3.accessor.fileaccess.xml.XMLFileReader#open()
     */
    public void open() throws AccessorAlreadyOpenedException, DataFileNotFoundException,
            DataFileParseException, DataFileIOException {

        // すでにオープン状態の場合は例外
        if (isOpen) {
            // Without this check a second open would overwrite stream and xml, leaving the first
            // stream unclosed.
            final AccessorAlreadyOpenedException e = new AccessorAlreadyOpenedException(MESSAGE
                    .getErrorMessage("ACCESSOR.FILEACCESS.XML.014",
                                     "CB3.ACCESSOR.FILEACCESS.002", key));
            LOG.info(e.getMessage(), e);
            throw e;
        }

        // 読み込み対象ファイルパスが設定されていない場合
        if ((config.getFilepath() == null) || (config.getFilepath().length() == 0)) {
            // A null or empty configured path is reported as file-not-found before any stream is
            // opened; open(String) can supply the path instead.
            final DataFileNotFoundException e = new DataFileNotFoundException(MESSAGE
                    .getErrorMessage("ACCESSOR.FILEACCESS.XML.041",
                                     "CB3.ACCESSOR.FILEACCESS.018"));
            LOG.info(e.getMessage(), e);
            throw e;
        }

        // The stream stays open after parsing and is closed only in close(); if parsing throws,
        // isOpen stays false and the finally block closes the stream opened here.
        try { // 読み込み対象ファイルオブジェクト取得
            // config must already have been set by initialize; a relative path resolves against
            // the JVM working directory.
            final File file = new File(config.getFilepath());
            // XMLデータファイル入力ストリーム作成
            stream = new BufferedInputStream(new FileInputStream(file));
            // XMLデータ生成
            xml = XmlObject.Factory.parse(stream);
            // XMLデータオープン状態に設定
            isOpen = true;

        } catch (FileNotFoundException e) {
            // FileNotFoundException must be caught before IOException because it is a subclass; in
            // the reverse order this branch would never run.
            final DataFileNotFoundException e2 = new DataFileNotFoundException(MESSAGE
                    .getErrorMessage("ACCESSOR.FILEACCESS.XML.015",
                                     "CB3.ACCESSOR.FILEACCESS.003",
                                     config.getFilepath()), e);
            LOG.info(e2.getMessage(), e2);
            throw e2;
        } catch (IOException e) {
            // Any other read failure while parsing becomes DataFileIOException with the original
            // as its cause.
            final DataFileIOException e2 = new DataFileIOException(MESSAGE
                    .getErrorMessage("ACCESSOR.FILEACCESS.XML.016",
                                     "CB3.ACCESSOR.FILEACCESS.004",
                                     config.getFilepath()), e);
            LOG.info(e2.getMessage(), e2);
            throw e2;
        } catch (XmlException e) {
            // Malformed XML reported by XmlBeans becomes DataFileParseException, keeping the
            // original as the cause.
            final DataFileParseException e2 = new DataFileParseException(MESSAGE
                    .getErrorMessage("ACCESSOR.FILEACCESS.XML.017",
                                     "CB3.ACCESSOR.FILEACCESS.XML.001",
                                     config.getFilepath()), e);
            LOG.info(e2.getMessage(), e2);
            throw e2;
        } finally {
            // stream is null when FileInputStream itself failed, so the null check skips closing
            // in the file-not-found case.
            if (!isOpen && stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // 読み込み時の例外を通知するため、クローズの例外は無視する
                }
                // Clearing the field keeps a later open or close from seeing the discarded stream.
                stream = null;
            }
        }
    }

    /* (非 Javadoc)
     * @see jp.co.weltavo.cb3.accessor.fileaccess.xml.XMLFileReader#open(java.lang.String)
     */
    public void open(final String filepath) throws AccessorAlreadyOpenedException,
            DataFileNotFoundException, DataFileParseException, DataFileIOException {

        // 当該のコンフィグレーションファイルのファイルパスを変更
        config.setFilepath(filepath);

        // XMLデータオープン実処理呼び出し
        open();
    }

    /* (非 Javadoc)
     * @see jp.co.weltavo.cb3.accessor.fileaccess.xml.XMLFileReader#close()
     */
    public void close() throws DataFileIOException {

        // オープン状態の場合のみ実行
        if (isOpen) {
            // If stream.close throws, the assignments after it are skipped, so xml and stream stay
            // set and isOpen stays true; a retried close tries the same stream again.
            try {
                // XMLデータファイル入力ストリームクローズ
                stream.close();
                // XMLデータをnull化
                xml = null;
                // 入力ストリームをnull化
                stream = null;
                // XMLデータオープン状態をクローズ状態に設定
                isOpen = false;
            } catch (IOException e) {
                // Wrapped with the same error code as read failures in open, with the configured
                // path as its argument.
                throw new DataFileIOException(MESSAGE.getErrorMessage("ACCESSOR.FILEACCESS.XML.018",
                                                                      "CB3.ACCESSOR.FILEACCESS.004",
                                                                      config.getFilepath()), e);
            }
        }
    }

    /* (非 Javadoc)
     * @see jp.co.weltavo.cb3.accessor.AccessorsLifeCycle#initialize(java.lang.String)
     */
    public void initialize(final String name) throws ConfigFileNotFoundException,
            ConfigFileDefinitionException, ConfigFileIOException, ConfigFileParseException {

        // 当該のXMLデータファイルリーダーのキーを設定
        key = name;

        // XMLデータファイルリーダのコンフィグレーション情報生成
        config = (XMLFileReaderConfig) ConfigurationLoader.load(XML_FILE_READER_RULE_FILE_NAME,
                                                                name);
    }

    /* (非 Javadoc)
     * @see jp.co.weltavo.cb3.accessor.AccessorsLifeCycle#release()
     */
    public void release() throws DataFileIOException {
        // Delegates to close, so releasing a reader that was never opened, or is already closed,
        // does nothing.
        close();
    }
}
