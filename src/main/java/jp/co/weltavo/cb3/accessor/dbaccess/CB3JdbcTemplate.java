/*
 * Runs SQL with named parameters over plain JDBC on a single connection taken from the
 * JdbcTemplate's DataSource, which is reused across calls until close. query, update and commit go
 * through getConnection, and query and update then go through getPreparedStatement. That method
 * parses each distinct SQL text once into "?" form with an ordered list of parameter names, keeps
 * one PreparedStatement per SQL text, and binds values by name. SQLExceptions are turned into
 * DataAccessException by the template's translator, logged at info level and rethrown. close()
 * must be called to close the cached statements and release the connection; the parse cache
 * survives it.
 */
package jp.co.weltavo.cb3.accessor.dbaccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * <pre>
 * CB3独自のデータアクセス機構を行うためのSpring Frameworkに対応するクラスです。
 * </pre>
 * 
 */
public class CB3JdbcTemplate {
    /** CB3ログオブジェクト */
    private static final Log LOG = LogFactory.getLog(CB3JdbcTemplate.class);

    /** ログ出力クラスのインスタンス. */
    private static final LogMessageFactory MESSAGE = new LogMessageFactory("logMessage");

    /** パラメータ名を定義するパラメータセパレータ */
    private static final char[] PARAMETER_SEPARATORS = 
        {'"', '\'', ':', '&', ',', ';', '(', ')', '|', '=', '+', '-', '*', '%', '/', '\\', '<', '>', '^'};


    /** Springのデータアクセスに使うクラス */
    private JdbcTemplate jdbcTemplate = null;

    /**
     * <pre>
     * PreparedStatementを保存するMap
     * 実行するSQLごとにPreparedStatementの結果をキャッシュし同じSQLなら使いまわしする
     * close()にて解放する
     * </pre>
     */
    private Map<String, PreparedStatement> preparedStatementCache = new HashMap<String, PreparedStatement>();
    
    /**
     * <pre>
     * parsedSqlを保存するMap
     * 実行するSQLごとにparsedSqlの結果をキャッシュし同じSQLなら使いまわしをする
     * </pre>
     */
    private Map<String, ParsedSql> parsedSqlCache = new HashMap<String, ParsedSql>();
    
    /**
     * <pre>
     * Connection
     * close()にて解放する
     * </pre>
     */
    private Connection con = null;
    
    /**
     * JdbcTemplateだけを引数にもつコンストラクタ
     * @param jdbcTemplate JdbcDaoSupport継承マッパーより取得するJdbcTemplate
     */
    public CB3JdbcTemplate(JdbcTemplate jdbcTemplate) {

        // The template supplies both the DataSource for connections and the exception translator
        // used in every catch block.
        this.jdbcTemplate =  jdbcTemplate;

    }

    /**
     * Springのデータアクセスに使うクラスをゲットする。
     * @return {@link #jdbcTemplate}
     */
    public JdbcTemplate getJdbcTemplate(){
        return this.jdbcTemplate;
    }
    
    /**
     * ステートメントとコネクションをクローズする
     */
    public void close() {
        // 各ステートメントをクローズする。
        for(String key : this.preparedStatementCache.keySet()){
            if(this.preparedStatementCache.get(key) != null){
                // Closing a cached statement also closes any ResultSet that query returned from
                // it.
                JdbcUtils.closeStatement(this.preparedStatementCache.get(key));
            }
        }
        if (this.con != null) {
            // DataSourceUtils releases the connection in step with Spring transaction handling;
            // setting the field to null makes the next call fetch a connection again.
            DataSourceUtils.releaseConnection(this.con, this.getJdbcTemplate().getDataSource());
            this.con = null;
        }
        // Cleared because the statements belonged to the released connection; parsedSqlCache is
        // kept since parsing does not depend on a connection.
        this.preparedStatementCache.clear();
    }
    
    
    /**
     * <pre>
     * SQLを実行する
     * 結果はリストではなくresultsetで返す
     * @param sql クエリ文 例　select nm from testData where cd = :cd
     * @param parameter クエリ文の中に含まれる変数　例　:cd this.parameter.put("cd", "123")の時に、123が代入される.
     * @return ResultSet 結果
     * @throws DataAccessException 実行したSQL文とパラメータを表示する
     * </pre>
     */
    public ResultSet query(String sql, Map<String, Object> parameter) throws DataAccessException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(MESSAGE.getMessage("CB3.ACCESSOR.DBACCESS.012", sql, parameter));
        }
        
        try {
            // This must run before getPreparedStatement, which prepares statements on this.con
            // directly and would fail if it were still null.
            this.con = this.getConnection();  // コネクション情報取得
            PreparedStatement ps = this.getPreparedStatement(sql, parameter);  // preparedStatement情報取得
            // The ResultSet comes from a cached statement, so running the same SQL text again
            // through this instance re-executes that statement, and JDBC then closes the earlier
            // ResultSet.
            ResultSet  rs = ps.executeQuery();

            if (LOG.isDebugEnabled()) {
                LOG.debug(MESSAGE.getMessage("CB3.ACCESSOR.DBACCESS.013"));
            }
            // The caller must finish reading before close(), which closes the statement that owns
            // this ResultSet.
            return rs;
        } catch (SQLException e) {
            Object[] msg = {sql, parameter};
            // The SQL is passed as the task text so the translator can report it; a
            // DataAccessException thrown while getting the connection is not caught here and
            // passes through as is.
            DataAccessException ex = this.jdbcTemplate.getExceptionTranslator().translate(
                    MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.001", "CB3.ACCESSOR.DBACCESS.001", msg), sql, e);
            LOG.info(ex.getMessage(), ex);
            throw ex;
        }
        
    }

    /**
     * <pre>
     * パラメータなしでSQLを実行する
     * @param sql クエリ文 例　select nm from testData
     * @return ResultSet 結果
     * </pre>
     */
    public ResultSet query(String sql) throws DataAccessException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(MESSAGE.getMessage("CB3.ACCESSOR.DBACCESS.012", sql, ""));
        }

        try {
            this.con = this.getConnection();  // コネクション情報取得
            // Passing null means nothing is bound, so any named parameter in the SQL leaves its
            // "?" unbound.
            PreparedStatement ps = this.getPreparedStatement(sql, null);  // preparedStatement情報取得
            ResultSet  rs = ps.executeQuery();

            if (LOG.isDebugEnabled()) {
                LOG.debug(MESSAGE.getMessage("CB3.ACCESSOR.DBACCESS.013"));
            }

            return rs;
        } catch (SQLException e) {
            Object[] msg = {sql, ""};
            DataAccessException ex = this.jdbcTemplate.getExceptionTranslator().translate(
                    MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.002", "CB3.ACCESSOR.DBACCESS.001", msg), sql, e);
            LOG.info(ex.getMessage(), ex);
            throw ex;
        }
    }

    /**
     * <pre>
     * SQLを実行する(upadteとinsertの処理と同じ)
     * @param sql クエリ文 例　insert into testData(cd, nm) values(:cd, :nm)
     * @param parameter クエリ文の中に含まれる変数　例　:cd this.parameter.put("cd", "123")の時に、123が代入される
     * @return int 処理したレコードの数を表示
     * </pre>
     */
    public int update(String sql, Map<String, Object> parameter) throws DataAccessException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(MESSAGE.getMessage("CB3.ACCESSOR.DBACCESS.012", sql, parameter));
        }
        
        try {
            
            
            this.con = this.getConnection();  // コネクション情報取得
            PreparedStatement ps = this.getPreparedStatement(sql, parameter);  // preparedStatement情報取得
            
            // Returns the driver's update count for the statement.
            int recordNumber = ps.executeUpdate();
            
            if (LOG.isDebugEnabled()) {
                LOG.debug(MESSAGE.getMessage("CB3.ACCESSOR.DBACCESS.014", recordNumber));
            }
            
            return recordNumber;
        } catch (SQLException e) {
            Object[] msg = {sql, parameter};
            DataAccessException ex = this.jdbcTemplate.getExceptionTranslator().translate(
                    MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.003", "CB3.ACCESSOR.DBACCESS.001", msg), sql, e);
            LOG.info(ex.getMessage(), ex);
            throw ex;
        }
    }

    /**
     * <pre>
     * パラメータなしでSQLを実行する
     * @param sql クエリ文 例　insert into testData(cd, nm) values('1', 'a')
     * @return int 処理したレコードの数を表示
     * </pre>
     */
    public int update(String sql) throws DataAccessException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(MESSAGE.getMessage("CB3.ACCESSOR.DBACCESS.012", sql, ""));
        }

        try {
            this.con = this.getConnection();  // コネクション情報取得
            PreparedStatement ps = this.getPreparedStatement(sql, null);  // preparedStatement情報取得

            int recordNumber = ps.executeUpdate();

            if (LOG.isDebugEnabled()) {
                LOG.debug(MESSAGE.getMessage("CB3.ACCESSOR.DBACCESS.014", recordNumber));
            }

            return recordNumber;
        } catch (SQLException e) {
            Object[] msg = {sql, ""};
            DataAccessException ex = this.jdbcTemplate.getExceptionTranslator().translate(
                    MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.004", "CB3.ACCESSOR.DBACCESS.001", msg), sql, e);
            LOG.info(ex.getMessage(), ex);
            throw ex;
        }
    }
    
    /**
     * <pre>
     * コミットする。
     * </pre>
     */
    public void commit() throws DataAccessException {
        try {
            // If no SQL has run since construction or since close(), this fetches a connection
            // that has no pending work to commit.
            this.con = this.getConnection();  // コネクション情報取得
            
            // コミットする。
            this.con.commit();
            
        } catch (SQLException e) {
            
            
            // An empty task string is passed because no SQL belongs to a commit.
            DataAccessException  ex = this.jdbcTemplate.getExceptionTranslator().translate(
                    MESSAGE.getErrorMessage("ACCESSOR.DBACCESS.005", "CB3.ACCESSOR.DBACCESS.002"), "", e);
            LOG.info(ex.getMessage(), ex);
            throw ex;
        }
    }
    
    /**
     * <pre>
     * JdbcTemplateのデータソースよりコネクションを取得
     * 取得済みのコネクションがあればそれを使いまわしする。
     * </pre>
     * @return コネクション
     */
    private Connection getConnection() {
        if (this.con == null) {
            // The connection is fetched lazily; DataSourceUtils returns the connection bound to
            // the current Spring transaction when one is active.
            this.con = DataSourceUtils.getConnection(this.getJdbcTemplate().getDataSource());
        }
        return this.con;
    }

    /**
     * <pre>
     * Connectionからクエリ文を実行するためのPreparedStatementを取得
     * 主にUpdateとInsertとselectクエリ専用　
     * 同じSQLのPreparedStatementはキャッシュから使いまわしする
     * </pre>
     * @param sql クエリ文
     * @param parameter パラメータ名とステートメントに渡す値のMap
     * @return preparedStatement
     */
    private PreparedStatement getPreparedStatement(String sql, Map<String, Object> parameter) throws SQLException{
        
        // SQLを解析する
        ParsedSql parsedSql = this.parsedSqlCache.get(sql);
        // Both caches are keyed by the raw SQL text, so two texts that differ only in whitespace
        // are parsed and prepared separately.
        if(parsedSql == null){
            parsedSql = this.parseSql(sql);
            this.parsedSqlCache.put(sql, parsedSql);
        }

        // preparedStatementキャッシュにあるか確認して存在すればそれを使う
        PreparedStatement ps = this.preparedStatementCache.get(sql);
        
        if (ps == null) {
            ps = con.prepareStatement(parsedSql.getSql());
            this.preparedStatementCache.put(sql, ps);
        }
        
        // Needed because statements are reused: values bound by an earlier call would otherwise
        // still be in place.
        ps.clearParameters();
        
        // An empty or null map returns the statement with nothing bound.
        if (parameter == null || parameter.size() == 0) {
            return ps;
        }
        
        List<Object> paramValues = new ArrayList<Object>();
        int paramIndex = 1;
        // Names are bound by position in the order they appear in the SQL. For "where cd = :cd and
        // nm = :nm" the names are [cd, nm], bound to indexes 1 and 2. A repeated name is bound at
        // each position, a missing key binds whatever get returns (null), and extra keys are
        // ignored.
        for (String paramName :parsedSql.getParameterNames()) {
            Object value = parameter.get(paramName);
            ps.setObject(paramIndex, value);
            paramValues.add(value);
            paramIndex++;
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug(MESSAGE.getMessage("CB3.ACCESSOR.DBACCESS.007", parsedSql.getSql(), paramValues));
        }
        return ps;
    }
    
    
    /**
     * <pre>
     * 渡されたSQL文を解析します。
     * :名前 または &amp;名前 の形式のパラメータを?に置き換える
     * @param sql 解析されるSQL文
     * @return ParsedSql
     * </pre>
     */
    private ParsedSql parseSql(String sql) {
        ParsedSql parsedSql = new ParsedSql();
        char[] originalSql = sql.toCharArray();
        // Characters between matching quotes are copied verbatim, so ":x" inside a literal is not
        // a parameter; '-' marks the absence of an open quote.
        boolean withinQuotes = false;
        char currentQuote = '-';
        int i = 0;


        StringBuilder compiledSql = new StringBuilder();
        while (i < originalSql.length) {
            char c = originalSql[i];
            if (withinQuotes) {
                compiledSql.append(c);
                // A quote closes only on the same quote character, so a double quote inside a
                // single-quoted literal is kept as text.
                if (c == currentQuote) {
                    withinQuotes = false;
                    currentQuote = '-';
                }
            } else if (c == '"' || c == '\'') {
                compiledSql.append(c);
                withinQuotes = true;
                currentQuote = c;
            } else if (c == ':' || c == '&') {
                int j = i + 1;
                // "::" is copied as is, so "a::text" comes out unchanged instead of being read as
                // a parameter named ":text".
                if(j < originalSql.length && originalSql[j] == ':' && c == ':') {
                    // :(コロン)が連続してる場合はパラメータとして扱わず、そのまま出力する
                    compiledSql.append("::");
                    i += 2;
                    continue;
                }
                // パラメータ名の終端（セパレータ）まで進める
                while (j < originalSql.length && isParameterSeparator(originalSql[j]) == false) {
                    j++;
                }
                // A length of at least 2 means at least one name character follows. For ":cd)" j
                // stops at ')', the name is "cd" and "?" is emitted. A lone ':' or '&' followed by
                // a separator or the end of text is written to the output as nothing.
                if (j - i > 1) {
                    String parameter = sql.substring(i + 1, j);
                    parsedSql.addParameterNames(parameter);

                    compiledSql.append('?');
                }
                // Setting i to j - 1 so that the i++ below lands on j means the separator itself
                // is processed on the next pass, so a quote right after a name still opens a
                // literal.
                i = j - 1;
            } else {
                compiledSql.append(c);
            }
            i++;
        }
        parsedSql.setSql(compiledSql.toString());

        return parsedSql;
    }
    
    /**
     * 文字がパラメータ名の終わりを示すセパレータとして認められるかを判定するメソッド。
     * {@link #PARAMETER_SEPARATORS} のいずれか、あるいは空白にマッチする場合にtrueが返される。
     * @param c パラーメータ文字列の後にくる次の文字
     * @return セパレータとして認められる場合はtrue
     */
    private boolean isParameterSeparator(char c) {
        // Any Java whitespace ends a name, including tabs and newlines, so a name at the end of a
        // line stops there.
        if (Character.isWhitespace(c)) {
            return true;
        }
        // This is a linear scan over the 19 separator characters.
        for (int i = 0; i < CB3JdbcTemplate.PARAMETER_SEPARATORS.length; i++) {
            if (c == CB3JdbcTemplate.PARAMETER_SEPARATORS[i]) {
                return true;
            }
        }
        return false;
    }
    
}
