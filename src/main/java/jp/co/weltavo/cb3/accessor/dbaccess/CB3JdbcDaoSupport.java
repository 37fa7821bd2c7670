package jp.co.weltavo.cb3.accessor.dbaccess;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * <pre>
 * CB3独自のデータアクセス機構を組み込んだSpringフレームワークに対応するサポートクラスです。
 * 本クラスを継承することで、CB3の機構を使用出来るようになります。
 * 記述方法例
 * private void updatePassword(Map passMap) {
 *   try{
 *        String pass_Update = .....
 *        (略
 *        this.getCB3JdbcTemplate().update(pass_Update, passMap);
 *   } catch(DataAccessException e){
 *   }
 * }
 * </pre>
 * 
 */
public class CB3JdbcDaoSupport extends JdbcDaoSupport {

    /** CB3JDBCデータアクセス用ヘルパークラス */
    private CB3JdbcTemplate cb3JdbcTemplate;

    /**
     * JdbcTemplateを使用してCB3JDBCデータアクセス用ヘルパークラスを生成する。
     */
    protected void initTemplateConfig() {
        // getJdbcTemplate must already be set before this runs; until it is called,
        // getCB3JdbcTemplate returns null.
        this.cb3JdbcTemplate = new CB3JdbcTemplate(this.getJdbcTemplate());
    }

    /**
     * CB3JDBCデータアクセス用ヘルパークラスを取得する。
     * @return CB3JdbcTemplate CB3JDBCデータアクセス用ヘルパークラス
     */
    public CB3JdbcTemplate getCB3JdbcTemplate() {
        return this.cb3JdbcTemplate;
    }
}
