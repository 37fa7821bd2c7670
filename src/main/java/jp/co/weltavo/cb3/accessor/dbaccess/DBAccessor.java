package jp.co.weltavo.cb3.accessor.dbaccess;

import jp.co.weltavo.cb3.accessor.Accessor;
import jp.co.weltavo.cb3.exception.AccessorUnknownException;
import jp.co.weltavo.cb3.exception.DataFileNoSuchSqlIdException;

import org.springframework.dao.DataAccessException;

/**
 * DBアクセスインタフェース
 *
 * jp.co.weltavo.cb3.accessor.Accessor
 * jp.co.weltavo.cb3.accessor.dbaccess.DBRecordReader
 * 
 */
public interface DBAccessor extends Accessor {
    
    /**
     * <pre>
     * DB データのレコード読み込み.
     * 基本問い合わせをするメソッド(get問い合わせに関して全てこのメソッドを使う)
     * SQLのIDをもとに対応したレコードを返す
     * 注意：このメソッドの引数にnullを渡した場合の動作は未定義
     *
     * @param sqlId "データベースアクセス設定ファイル"へのkey値となる
     *
     * @throws DataFileNoSuchSqlIdException 指定したkeyとSQLに対応するデータファイルの設定がない場合
     * @throws DataAccessException データ管理システムに対する問い合わせ中に何らかの障害が発生したときに発生する
     *
     * @return DBRecordReader 問い合わせの結果
     * </pre>
     * 
     */
    public DBRecordReader select(String sqlId) throws DataFileNoSuchSqlIdException,
                                                      DataAccessException;
    
    /**
     * <pre>
     * DB データのレコード読み込み.
     * 基本問い合わせをするメソッド(get問い合わせに関して全てこのメソッドを使う)
     * SQLのIDをもとに対応したレコードを返す
     * 注意：このメソッドの引数にnullを渡した場合の動作は未定義
     * @param sqlId "データベースアクセス設定ファイル"へのkey値となる
     * @param paramMap sql文に含める情報を意味するMap
     *
     * @throws DataFileNoSuchSqlIdException 指定したkeyとSQLに対応するデータファイルの設定がない場合
     * @throws DataAccessException データ管理システムに対する問い合わせ中に何らかの障害が発生したときに発生する
     *
     * @return DBRecordReader 問い合わせの結果
     * </pre>
     * 
     */
    public DBRecordReader select(String sqlId, DBQueryParameterMap paramMap)
            throws DataFileNoSuchSqlIdException, DataAccessException;
    
    /**
     * <pre>
     * DB データのアップデート.
     * SQLのIDをもとに対応したレコード更新をおこない、影響を受けた件数を返す
     *
     * @param sqlId "データベースアクセス設定ファイル"へのkey値となる
     *
     * @throws DataFileNoSuchSqlIdException 指定したkeyとSQLに対応するデータファイルの設定がない場合
     * @throws DataAccessException データ管理システムに対する問い合わせ中に何らかの障害が発生したときに発生する
     * @throws AccessorUnknownException
     *
     * @return int アップデートの結果
     * </pre>
     * 
     */
    public int update(String sqlId) throws DataFileNoSuchSqlIdException,
                                           DataAccessException, AccessorUnknownException;
    
    /**
     * <pre>
     * DB データのアップデート.
     * SQLのIDをもとに対応したレコード更新をおこない、影響を受けた件数を返す
     *
     * @param sqlId "データベースアクセス設定ファイル"へのkey値となる
     * @param parameterMap sql文に含める情報を意味するMap
     * @throws DataFileNoSuchSqlIdException 指定したkeyとSQLに対応するデータファイルの設定がない場合
     * @throws DataAccessException データ管理システムに対する問い合わせ中に何らかの障害が発生したときに発生する
     * @throws AccessorUnknownException
     *
     * @return int アップデートの結果
     * </pre>
     * 
     */
    public int update(String sqlId, DBQueryParameterMap parameterMap)
            throws DataFileNoSuchSqlIdException, DataAccessException,
                   AccessorUnknownException;
    
    /**
     * <pre>
     * DB データのインサート.
     * SQLのIDをもとに対応したレコードの登録をおこない、影響を受けた件数を返す
     *
     * @param sqlId "データベースアクセス設定ファイル"へのkey値となる
     *
     * @throws DataFileNoSuchSqlIdException 指定したkeyとSQLに対応するデータファイルの設定がない場合
     * @throws DataAccessException データ管理システムに対する問い合わせ中に何らかの障害が発生したときに発生する
     * @throws AccessorUnknownException
     *
     * @return int インサートの結果
     * </pre>
     * 
     */
    public int insert(String sqlId) throws DataFileNoSuchSqlIdException,
                                           DataAccessException, AccessorUnknownException;
    
    /**
     * <pre>
     * DB データのインサート.
     * SQLのIDをもとに対応したレコードの登録をおこない、影響を受けた件数を返す
     *
     * @param sqlId "データベースアクセス設定ファイル"へのkey値となる
     * @param parameterMap sql文に含める情報を意味するMap
     * @throws DataFileNoSuchSqlIdException 指定したkeyとSQLに対応するデータファイルの設定がない場合
     * @throws DataAccessException データ管理システムに対する問い合わせ中に何らかの障害が発生したときに発生する
     * @throws AccessorUnknownException
     *
     * @return int インサートの結果
     * </pre>
     * 
     */
    public int insert(String sqlId, DBQueryParameterMap parameterMap)
            throws DataFileNoSuchSqlIdException, DataAccessException,
                   AccessorUnknownException;
    
    /**
     * <pre>
     * DB データのデリート.
     * SQLのIDをもとに対応したレコードの削除をおこない、影響を受けた件数を返す
     *
     * @param sqlId "データベースアクセス設定ファイル"へのkey値となる
     *
     * @throws DataFileNoSuchSqlIdException 指定したkeyとSQLに対応するデータファイルの設定がない場合
     * @throws DataAccessException データ管理システムに対する問い合わせ中に何らかの障害が発生したときに発生する
     * @throws AccessorUnknownException
     *
     * @return int デリートの結果
     * </pre>
     * 
     */
    public int delete(String sqlId) throws DataFileNoSuchSqlIdException,
                                           DataAccessException, AccessorUnknownException;
    
    /**
     * <pre>
     * DB データのデリート.
     * SQLのIDをもとに対応したレコードの削除をおこない、影響を受けた件数を返す
     *
     * @param sqlId "データベースアクセス設定ファイル"へのkey値となる
     * @param parameterMap sql文に含める情報を意味するMap
     * @throws DataFileNoSuchSqlIdException 指定したkeyとSQLに対応するデータファイルの設定がない場合
     * @throws DataAccessException データ管理システムに対する問い合わせ中に何らかの障害が発生したときに発生する
     * @throws AccessorUnknownException
     *
     * @return int デリートの結果
     * </pre>
     * 
     */
    public int delete(String sqlId, DBQueryParameterMap parameterMap)
            throws DataFileNoSuchSqlIdException, DataAccessException,
                   AccessorUnknownException;
}
