/*
 * Runs SQL statements from a remote command against the application's own databases. Each object
 * in the params JSON array names a database and a statement. A running transcript of each step is
 * sent through Tools.sendLog as one message at the end.
 */
package com.netease.plugin.remotecmd.core.cmdhandler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.netease.plugin.remotecmd.core.AppContext;
import com.netease.plugin.remotecmd.utils.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

class ExecSql {

    private static final String EXEC_SQL = "EXEC_SQL";

    private ExecSql() {
    }

    public static void doExecSql(String params) {
        String resultStr = "params = " + params + "\n";
        try {
            JSONArray jsonArray = new JSONArray(params);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    String database = jsonObject.optString("database");
                    String sql = jsonObject.optString("sql");
                    resultStr = resultStr + "exec sql(" + sql + ") with database(" + database + ")\n";
                    // openOrCreateDatabase creates the database if no file of that name exists.
                    // The finally block closes it even when execSQL throws.
                    SQLiteDatabase db = AppContext.getApplication().openOrCreateDatabase(database, Context.MODE_PRIVATE, null);
                    try {
                        db.execSQL(sql);
                    } finally {
                        db.close();
                    }
                    resultStr = resultStr + "exec sql(" + sql + ") with database(" + database + ") success\n";
                }
            }
        } catch (Exception e) {
            resultStr = resultStr + "error occurs with exception(" + e.getMessage() + ")\n";
        }
        Tools.sendLog(EXEC_SQL, resultStr);
    }
}
