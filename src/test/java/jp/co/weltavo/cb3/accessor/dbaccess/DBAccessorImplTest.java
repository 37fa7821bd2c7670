/*
 * Exercises the database accessor against an in-memory H2 database. Each test gets a fresh
 * database holding two item rows and reaches the accessor through a data access context under the
 * name dbaccess-test.xml. A second, auto-committing connection inspects the table from outside,
 * which makes commit timing and open sessions visible. The tests cover typed reads, named
 * parameters, row counts of writes, periodic commits, error reporting, connection release and a
 * DAO template.
 */
package jp.co.weltavo.cb3.accessor.dbaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Map;

import jp.co.weltavo.cb3.accessor.Accessor;
import jp.co.weltavo.cb3.accessor.DataAccessContextImpl;
import jp.co.weltavo.cb3.exception.DataFileNoSuchSqlIdException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class DBAccessorImplTest {

    /**
     * Static, so each test opens a database under a new name and never sees rows left by an
     * earlier test.
     */
    private static int dbNumber = 0;

    private Connection other;
    private DriverManagerDataSource dataSource;
    private DataAccessContextImpl context;
    private DBAccessor db;

    @Before
    public void setUp() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, until
        // the shutdown in tearDown.
        String url = "jdbc:h2:mem:cb3test" + (++dbNumber) + ";DB_CLOSE_DELAY=-1";
        other = DriverManager.getConnection(url);
        other.createStatement().execute("create table item(cd int primary key, nm varchar(20),"
            + " price decimal(7,2), created timestamp, born date)");
        other.createStatement().execute("insert into item values"
            + "(1, 'apple', 1.50, timestamp '2024-01-31 10:20:30', date '2024-01-31'),"
            + "(101, 'pear', 2.00, null, null)");
        // The accessor's connections run with auto-commit off, so its writes stay invisible to the
        // other connection until the accessor commits.
        dataSource = new DriverManagerDataSource(url + ";AUTOCOMMIT=OFF");
        DBAccessorImpl accessor = new DBAccessorImpl();
        accessor.setDataSource(dataSource);
        context = new DataAccessContextImpl(Map.<String, Accessor>of("dbaccess-test.xml", accessor));
        db = (DBAccessor) context.lookup("dbaccess-test.xml");
    }

    @After
    public void tearDown() throws Exception {
        context.release();
        other.createStatement().execute("shutdown");
    }

    private int count() throws Exception {
        ResultSet rs = other.createStatement().executeQuery("select count(*) from item");
        rs.next();
        return rs.getInt(1);
    }

    @Test
    public void selectsRowsThroughTypedGettersAndMaps() {
        DBRecordReader reader = db.select("all");
        DBRecord record = reader.nextRecord();
        assertEquals(Integer.valueOf(1), record.getInteger("CD"));
        assertEquals("apple", record.getString("NM"));
        assertEquals(new BigDecimal("1.50"), record.getBigDecimal("PRICE"));
        // A timestamp column reads back as a string with milliseconds, while a date column gives
        // midnight without them.
        assertEquals("2024/01/31 10:20:30.000", record.toMapStringValue().get("CREATED"));
        assertEquals("2024/01/31 00:00:00", record.toMapStringValue().get("BORN"));
        Map<String, Object> second = reader.nextRecord().toMap();
        assertEquals("pear", second.get("NM"));
        assertNull(second.get("CREATED"));
        assertNull(reader.nextRecord());
        reader.close();

        DBQueryParameterMap parameter = new DBQueryParameterMap();
        parameter.put("cd", 1);
        reader = db.select("byCode", parameter);
        assertEquals(Integer.valueOf(1), reader.nextRecord().getInteger("CD"));
        assertEquals(Integer.valueOf(101), reader.nextRecord().getInteger("CD"));
        assertNull(reader.nextRecord());
        reader.close();
    }

    @Test
    public void quotedTextAndCastsAreNotParameters() {
        DBQueryParameterMap parameter = new DBQueryParameterMap();
        parameter.put("cd", 1);
        DBRecord record = db.select("literal", parameter).nextRecord();
        assertEquals(":x", record.getString("LIT"));
        assertEquals(Integer.valueOf(7), record.getInteger("N"));
    }

    @Test
    public void insertsUpdatesAndDeletesReturnRowCounts() throws Exception {
        // A copy of the first row with CD changed to 3 is inserted, and addNine adds one more,
        // bringing the table to four rows. So raiseAll updates 4 rows, remove deletes the copy,
        // and removeAll deletes the remaining 3.
        DBQueryParameterMap copy = new DBQueryParameterMap(db.select("all").nextRecord());
        copy.put("CD", 3);
        assertEquals(1, db.insert("add", copy));
        assertEquals(1, db.insert("addNine"));
        DBQueryParameterMap rename = new DBQueryParameterMap();
        rename.put("cd", 3);
        rename.put("nm", "copy");
        assertEquals(1, db.update("rename", rename));
        assertEquals(4, db.update("raiseAll"));
        assertEquals(1, db.delete("remove", copy));
        assertEquals(3, db.delete("removeAll"));
    }

    @Test
    public void commitsEveryCommitLimitCountRows() throws Exception {
        DBQueryParameterMap row = new DBQueryParameterMap();
        for (int cd = 10; cd < 13; cd++) {
            row.put("CD", cd);
            db.insert("add", row);
            // Trace: after cd 10 the outside count is still 2, and after cd 11 it jumps to 4 as
            // both inserts are committed together. The row for cd 12 stays uncommitted, so the
            // assertions expect a commit on every second row.
            assertEquals(cd < 11 ? 2 : 4, count());
        }
    }

    @Test
    public void unknownSqlIdAndSqlErrorsAreReported() {
        try {
            db.update("noSuchId");
            fail("unknown SQL ID accepted");
        } catch (DataFileNoSuchSqlIdException expected) {
        }
        try {
            db.select("bad");
            fail("bad SQL accepted");
        } catch (DataAccessException expected) {
            // The driver's message is expected to survive the wrapping, since it names the missing
            // column.
            assertTrue(expected.getMessage(), expected.getMessage().contains("no_such_column"));
        }
    }

    @Test
    public void releaseClosesTheConnection() throws Exception {
        db.select("all").close();
        String sessions = "select count(*) from information_schema.sessions";
        ResultSet rs = other.createStatement().executeQuery(sessions);
        rs.next();
        // There are two sessions: the outside connection and the one the accessor still holds
        // after its reader is closed. Releasing the context drops the count to one.
        assertEquals(2, rs.getInt(1));
        context.release();
        rs = other.createStatement().executeQuery(sessions);
        rs.next();
        assertEquals(1, rs.getInt(1));
    }

    @Test
    public void applicationDaoGetsItsTemplate() throws Exception {
        CB3JdbcDaoSupport dao = new CB3JdbcDaoSupport();
        dao.setDataSource(dataSource);
        assertEquals(1, dao.getCB3JdbcTemplate().update(
            "update item set nm = :nm where cd = 1", Map.<String, Object>of("nm", "x")));
        // The template's connection does not auto-commit either, so the change must be committed
        // before the outside connection can read it.
        dao.getCB3JdbcTemplate().commit();
        dao.getCB3JdbcTemplate().close();
        ResultSet rs = other.createStatement().executeQuery("select nm from item where cd = 1");
        rs.next();
        assertEquals("x", rs.getString(1));
    }
}
