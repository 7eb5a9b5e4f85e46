/*
 * Wraps two private SharedPreferences files: "REMOTE_CMD" holds strings, with booleans stored as
 * their text, and "LOG_DIAGNOSE" holds long time values. Every call opens the file through
 * AppContext.getApplication().
 */
package com.netease.plugin.remotecmd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.plugin.remotecmd.core.AppContext;

import java.util.HashMap;
import java.util.Map;

public class Preference {

    private static final String REMOTE_CMD = "REMOTE_CMD";
    private static final String LOG_DIAGNOSE = "LOG_DIAGNOSE";

    public static final String DELAY_KILL = "DELAY_KILL";
    public static final String DELAY_KILL_MSG = "DELAY_KILL_MSG";

    private Preference() {
    }

    /**
     * Builds a new map of only the Long entries in the diagnose file; entries of any other type
     * are dropped.
     */
    public static HashMap<String, Long> getAllTimes() {
        Map<String, ?> all = getLogDiagnosePref()
                .getAll();
        HashMap<String, Long> times = new HashMap<String, Long>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getValue() instanceof Long) {
                times.put(entry.getKey(), (Long) entry.getValue());
            }
        }
        return times;
    }

    /**
     * The default is turned into "true" or "false" first, so an absent key returns defValue. Only
     * "1" and "true" read as true; any other text, even "TRUE", reads as false.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        String boolStr = getPref().getString(key, String.valueOf(defValue));
        return "1".equals(boolStr) || "true".equals(boolStr);
    }

    private static SharedPreferences getLogDiagnosePref() {
        return AppContext.getApplication().getSharedPreferences(LOG_DIAGNOSE,
                Context.MODE_PRIVATE);
    }

    private static SharedPreferences getPref() {
        return AppContext.getApplication().getSharedPreferences(REMOTE_CMD,
                Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPref().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // commit() writes synchronously, while the time setters below use apply(), which returns
        // before the disk write.
        getPref().edit().putString(key, String.valueOf(value)).commit();
    }

    public static void putString(String key, String value) {
        getPref().edit().putString(key, value).commit();
    }

    public static void putTime(String key, long value) {
        getLogDiagnosePref().edit().putLong(key, value).apply();
    }

    public static void removeTime(String key) {
        getLogDiagnosePref().edit().remove(key).apply();
    }
}
