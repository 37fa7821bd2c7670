package jp.co.weltavo.cb3.accessor.dbaccess;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * DBAccessの情報設定するクラス<br>
 * ・読み込み<br>
 * ・更新<br>
 * ・追加<br>
 * ・削除<br>
 * <br>
 * <strong>設定ファイルクラス</strong><br>
 * 各DBデータアクセスに関する設定を保持するJavaBeansオブジェクト<br>
 * <br>
 * 
 * 
 */
public class DBAccessConfig {

    /** 指定するSQLを保持する */
    private List<SelectSql> selectSql = null;

    /** 指定するSQLを保持する */
    private List<UpdateSql> updateSql = null;

    /** 指定するSQLを保持する */
    private List<InsertSql> insertSql = null;

    /** 指定するSQLを保持する */
    private List<DeleteSql> deleteSql = null;

    /**
     * コンストラクタ.<br>
     * 
     */
    public DBAccessConfig() {
        // All four lists are created here so that the setters can append without a null check.
        selectSql = new ArrayList<SelectSql>();
        updateSql = new ArrayList<UpdateSql>();
        insertSql = new ArrayList<InsertSql>();
        deleteSql = new ArrayList<DeleteSql>();
    }

    /**
     * SELECTのSQL情報.<br>
     * 
     * <pre>
     * SELECTのSQL情報を保持する
     * </pre>
     */
    public List<SelectSql> getSelectSql() {
        return selectSql;
    }

    /**
     * SELECTのSQL情報を追加する.<br>
     * 
     * <pre>
     * SELECTのSQL情報を保持する
     * </pre>
     * @param selSql SELECTのSQL情報
     */
    public void setSelectSql(SelectSql selSql) {
        // Despite the setter name, this adds to the list. Each call made while the configuration
        // is read appends one more entry.
        selectSql.add(selSql);
    }

    /**
     * UPDATEのSQL情報.<br>
     * 
     * <pre>
     * UPDATEのSQL情報を保持する
     * </pre>
     */
    public List<UpdateSql> getUpdateSql() {
        return updateSql;
    }

    /**
     * UPDATEのSQL情報を追加する.<br>
     * 
     * <pre>
     * UPDATEのSQL情報を保持する
     * </pre>
     * @param uptSql UPDATEのSQL情報
     */
    public void setUpdateSql(UpdateSql uptSql) {
        // This appends rather than replaces; calling it twice with the same object stores that
        // object twice.
        updateSql.add(uptSql);
    }

    /**
     * INSERTのSQL情報.<br>
     * 
     * <pre>
     * INSERTのSQL情報を保持する
     * </pre>
     */
    public List<InsertSql> getInsertSql() {
        return insertSql;
    }

    /**
     * INSERTのSQL情報を追加する.<br>
     * 
     * <pre>
     * INSERTのSQL情報を保持する
     * </pre>
     * @param insSql INSERTのSQL情報
     */
    public void setInsertSql(InsertSql insSql) {
        // This appends rather than replaces, so the list keeps the order in which the entries were
        // set.
        insertSql.add(insSql);
    }

    /**
     * DELETEのSQL情報.<br>
     * 
     * <pre>
     * DELETEのSQL情報を保持する
     * </pre>
     */
    public List<DeleteSql> getDeleteSql() {
        return deleteSql;
    }

    /**
     * DELETEのSQL情報を追加する.<br>
     * 
     * <pre>
     * DELETEのSQL情報を保持する
     * </pre>
     * @param delSql DELETEのSQL情報
     */
    public void setDeleteSql(DeleteSql delSql) {
        // This appends rather than replaces; null is not rejected and is stored as an entry.
        deleteSql.add(delSql);
    }

}
