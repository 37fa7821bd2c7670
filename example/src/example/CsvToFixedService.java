/*
 * Copies every record of a delimited input file into a fixed-length output file. The reader and
 * writer are looked up by definition name from the data access context and opened on the paths
 * given as the input and output runtime parameters. Records are then passed across one by one
 * until the reader returns null.
 */
package example;

import jp.co.weltavo.cb3.accessor.fileaccess.flat.FlatFileRecord;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.FlatFileRecordReader;
import jp.co.weltavo.cb3.accessor.fileaccess.flat.FlatFileRecordWriter;
import jp.co.weltavo.cb3.container.service.CB3Service;
import jp.co.weltavo.cb3.exception.ServiceException;
import jp.co.weltavo.cb3.session.RuntimeParameters;
import jp.co.weltavo.cb3.session.ServiceParameters;

/**
 * サンプルサービス：CSVファイル（-AppParams input=...）の各レコードを
 * 固定長ファイル（output=...）に書き出します。
 */
public class CsvToFixedService extends CB3Service {

    protected int doService(ServiceParameters serviceParameters,
        RuntimeParameters runtimeParameters) throws ServiceException {
        FlatFileRecordReader reader =
            (FlatFileRecordReader) getDataAccessContext().lookup("example-input.xml");
        FlatFileRecordWriter writer =
            (FlatFileRecordWriter) getDataAccessContext().lookup("example-output.xml");
        reader.open(runtimeParameters.get("input"));
        writer.open(runtimeParameters.get("output"));
        for (FlatFileRecord record = reader.nextRecord(); record != null;
            record = reader.nextRecord()) {
            // Each record crosses over as its map of field values, and the writer builds a record
            // of its own layout from that map.
            writer.write(writer.createFlatFileRecord(record.toMap()));
        }
        // ファイルはサービス終了後のデータアクセスコンテキスト解放で閉じられる
        return 0;
    }
}
