package jp.co.weltavo.cb3.accessor.dbaccess;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 名前付きパラメータを解析したSQLを保持するクラスです。
 * パラメータを?に置き換えたSQLと、出現順のパラメータ名を保持します。
 * </pre>
 *
 */
public class ParsedSql {

    /** パラメータを?に置き換えたSQL */
    private String sql = null;

    /** 出現順のパラメータ名 */
    private List<String> parameterNames = new ArrayList<String>();

    /**
     * パラメータを?に置き換えたSQLを取得する。
     * @return SQL
     */
    public String getSql() {
        return this.sql;
    }

    /**
     * パラメータを?に置き換えたSQLを設定する。
     * @param sql SQL
     */
    public void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * パラメータ名を出現順に追加する。
     * @param parameterName パラメータ名
     */
    public void addParameterNames(String parameterName) {
        // Repeated names are kept, so entry i always belongs to the (i+1)th ? in the SQL.
        this.parameterNames.add(parameterName);
    }

    /**
     * 出現順のパラメータ名を取得する。
     * @return パラメータ名のリスト
     */
    public List<String> getParameterNames() {
        // Returns the live list, not a copy. Changes through it alter this object.
        return this.parameterNames;
    }
}
