/*
 * Checks the preference commands: 3 removes keys, 4 reads them, and 5 writes typed values and
 * sends them in a local UPDATE_INI broadcast. Each parameter object names its preference file
 * under spname or pref and its key under keyname or key; an empty or absent file name means the
 * default shared preferences, logged as pref(). Index 0 of each tag's log list holds another
 * entry, so the result for the n-th parameter sits at index n. Reading .exchangeaccountList must
 * replace personal fields with five asterisks.
 */
package com.netease.evvilix.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IniCommandsTest extends CommandTestBase {

    /**
     * One account with ten fields that must be masked and three (partnerName, bankName, status)
     * that must pass through unchanged.
     */
    private static final String ACCOUNT = "{\"partnerName\":\"Exchange\",\"bankName\":\"Bank\",\"status\":4,"
            + "\"firmId\":\"F1\",\"initPass\":\"p\",\"realname\":\"Li\",\"certNo\":\"110\",\"certNoEncry\":\"e\","
            + "\"bankCardNo\":\"6222\",\"bankCardNoEncry\":\"e\",\"bankCardNoMD5\":\"m\",\"mobile\":\"139\",\"mobileEncry\":\"e\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default preference file, which parameters without a file name act on.
     */
    private final SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void removeIniLogsTheValueAndRemovesTheKey() {
        defaults.edit().putString("token", "abc").commit();
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("age", 7).commit();

        // Both spellings are used: spname/keyname with an empty file name for the defaults,
        // pref/key for the named file user.
        command("3", "[{\"spname\":\"\",\"keyname\":\"token\"},{\"pref\":\"user\",\"key\":\"age\"}]");

        List<String> logs = logs("REMOVE_INI");
        // The log shows the value held before removal, so the int stored earlier appears as (7).
        assertEquals("Key(token) @ pref() = (abc) removed", logs.get(1));
        assertEquals("Key(age) @ pref(user) = (7) removed", logs.get(2));
        assertFalse(defaults.contains("token"));
        assertFalse(app.getSharedPreferences("user", Context.MODE_PRIVATE).contains("age"));
    }

    @Test
    public void writeIniStoresEachTypeAndBroadcastsIt() {
        Bundle received = new Bundle();
        // Collects the extras of every UPDATE_INI broadcast into one Bundle, keyed by preference
        // key.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.putAll(intent.getExtras());
            }
        }, new IntentFilter("com.netease.plugin.remotecommand.action.UPDATE_INI"));

        // Covers all five types, both key spellings and both type keys; a capitalised and a
        // lower-case type name are both accepted.
        command("5", "[{\"keyname\":\"on\",\"value\":\"true\",\"valueType\":\"Boolean\"},"
                + "{\"key\":\"rate\",\"value\":\"1.5\",\"type\":\"float\"},"
                + "{\"spname\":\"user\",\"key\":\"age\",\"value\":\"7\",\"type\":\"int\"},"
                + "{\"pref\":\"user\",\"key\":\"since\",\"value\":\"12345678901\",\"type\":\"long\"},"
                + "{\"pref\":\"user\",\"key\":\"name\",\"value\":\"Li\",\"type\":\"string\"}]");
        // LocalBroadcastManager delivers through the main looper, so it must be idled before the
        // receiver's Bundle is read.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences user = app.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertTrue(defaults.getBoolean("on", false));
        assertEquals(1.5f, defaults.getFloat("rate", 0), 0);
        assertEquals(7, user.getInt("age", 0));
        // 12345678901 exceeds the int range, so only a true long write and read can give it back.
        assertEquals(12345678901L, user.getLong("since", 0));
        assertEquals("Li", user.getString("name", null));
        // The third parameter's report; (null) is the value before writing, since age was unset.
        assertEquals("Key(age) @ pref(user) = (null) set int value(7)", logs("WRITE_INI").get(3));
        assertTrue(received.getBoolean("on"));
        assertEquals(1.5f, received.getFloat("rate"), 0);
        assertEquals(7, received.getInt("age"));
        assertEquals(12345678901L, received.getLong("since"));
        assertEquals("Li", received.getString("name"));
    }

    @Test
    public void writeIniOfAValueThatDoesNotParseLogsTheError() {
        command("5", "[{\"key\":\"age\",\"value\":\"seven\",\"type\":\"int\"}]");

        // The integer parse failure's message is logged in place of the set line, and nothing is
        // stored.
        assertEquals("Key(age) @ pref() = (null) error(For input string: \"seven\")", logs("WRITE_INI").get(1));
        assertFalse(defaults.contains("age"));
    }

    @Test
    public void readIniLogsAPlainKey() {
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putLong("since", 5L).commit();

        command("4", "[{\"spname\":\"user\",\"keyname\":\"since\"}]");

        // A long is read back and shown as (5); the log does not name the value's type.
        assertEquals("Key(since) @ pref(user) = (5)", logs("READ_INI").get(1));
    }

    @Test
    public void readIniOfTheAccountListMasksAnObjectOrABareArray() throws Exception {
        // With nothing stored, reading the account list logs a no-info line instead of a Key(...)
        // line.
        command("4", "[{\"keyname\":\".exchangeaccountList\"}]");
        assertEquals("no info of .exchangeaccountList", logs("READ_INI").get(1));

        // Object form: the top-level personal fields and each entry of accountList must be masked,
        // other fields kept.
        defaults.edit().putString(".exchangeaccountList", "{\"SgePaymentOn\":1,\"partnerOrder\":\"A\","
                + "\"realname\":\"Li\",\"certNo\":\"110\",\"certNoEncry\":\"e\",\"accountList\":[" + ACCOUNT + "]}").commit();
        command("4", "[{\"keyname\":\".exchangeaccountList\"}]");
        // Each read adds two entries, so the second read's result is at index 3 and the third's at
        // 5; the result must parse as a JSON object.
        JSONObject accounts = new JSONObject(logs("READ_INI").get(3));
        assertEquals(1, accounts.getInt("SgePaymentOn"));
        assertEquals("A", accounts.getString("partnerOrder"));
        for (String field : new String[] {"realname", "certNo", "certNoEncry"}) {
            assertEquals("*****", accounts.getString(field));
        }
        assertMasked(accounts.getJSONArray("accountList"));

        // Array form: a bare array is stored, yet the logged result is an object holding it under
        // accountList.
        defaults.edit().putString(".exchangeaccountList", "[" + ACCOUNT + "]").commit();
        command("4", "[{\"keyname\":\".exchangeaccountList\"}]");
        assertMasked(new JSONObject(logs("READ_INI").get(5)).getJSONArray("accountList"));
    }

    /**
     * Checks the first account only: three fields keep their values and ten must read five
     * asterisks, with the field name as the failure message.
     */
    private static void assertMasked(JSONArray list) throws Exception {
        JSONObject account = list.getJSONObject(0);
        assertEquals("Exchange", account.getString("partnerName"));
        assertEquals("Bank", account.getString("bankName"));
        assertEquals(4, account.getInt("status"));
        for (String field : new String[] {"firmId", "initPass", "realname", "certNo", "certNoEncry", "bankCardNo",
                "bankCardNoEncry", "bankCardNoMD5", "mobile", "mobileEncry"}) {
            assertEquals(field, "*****", account.getString(field));
        }
    }
}
