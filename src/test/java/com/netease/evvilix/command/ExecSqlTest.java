/*
 * Checks command 8, which runs each SQL statement in the app database it names and logs an
 * EXEC_SQL report. One command creates a table and inserts a row; the first report must end with
 * the insert's success line, and the row is read back through a separate connection. A failing
 * statement must log the SQLite error message and no success.
 */
package com.netease.evvilix.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ExecSqlTest extends CommandTestBase {

    @Test
    public void statementsRunInTheNamedDatabase() {
        command("8", "[{\"database\":\"cmd.db\",\"sql\":\"CREATE TABLE kv (k TEXT, v TEXT)\"},"
                + "{\"database\":\"cmd.db\",\"sql\":\"INSERT INTO kv VALUES ('token', 'abc')\"}]");

        // Matched with endsWith because only the end of the report, the last statement's line, is
        // fixed here.
        assertTrue(logs("EXEC_SQL").get(0).endsWith("exec sql(INSERT INTO kv VALUES ('token', 'abc')) with database(cmd.db) success\n"));
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("cmd.db", Context.MODE_PRIVATE, null);
             Cursor cursor = db.rawQuery("SELECT v FROM kv WHERE k = ?", new String[] {"token"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("abc", cursor.getString(0));
        }
    }

    @Test
    public void aBadStatementLogsItsError() {
        command("8", "[{\"database\":\"cmd.db\",\"sql\":\"INSERT INTO missing VALUES (1)\"}]");

        String log = logs("EXEC_SQL").get(0);
        // The log text is passed as the assertion message so a failure shows what was actually
        // logged.
        assertTrue(log, log.contains("error occurs with exception(") && log.contains("no such table: missing"));
        assertFalse(log, log.contains("success"));
    }
}
