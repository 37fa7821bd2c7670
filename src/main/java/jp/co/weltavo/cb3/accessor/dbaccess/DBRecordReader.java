package jp.co.weltavo.cb3.accessor.dbaccess;

/**
 * DBRecordReaderクラスです。<br>
 * <pre>
 * データベースアクセサを介してデータベースリソースにアクセスを行なった後、
 * 戻り値としてデータベースより検索された結果を取得するためのインターフェースです。
 * ResultSetを保持し、カーソルを扱う方法をカプセル化します。
 * </pre>
 */
public interface DBRecordReader {
	/**
	 * 次のレコードを取得
	 * <pre>
	 * 次に読み取るべきレコードを返します。
	 * 取得できるレコードが存在しない場合はnullを返します。
	 * </pre>
	 * @return	次のレコード
	 */
	public DBRecord nextRecord();
	
	/**
	 * DBRecordReaderオブジェクトをCloseする。
	 * <pre>
	 * DBRecordReaderが保持するリソースを解放します。
	 * </pre>
	 * 
	 */
	public void close();
}
