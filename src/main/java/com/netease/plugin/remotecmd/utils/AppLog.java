/*
 * Forwards error messages to Android's Log.e under the given tag.
 */
package com.netease.plugin.remotecmd.utils;

import android.util.Log;

public class AppLog {

    private AppLog() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
