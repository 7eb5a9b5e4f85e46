/*
 * Stand-in for the analytics service: each custom log is written with android.util.Log.i, so a
 * run or a test can read what was sent.
 */
package com.netease.tech.analysis;

import android.util.Log;

public class MobileAnalysis {

    private static final MobileAnalysis instance = new MobileAnalysis();

    public static MobileAnalysis getInstance() {
        return instance;
    }

    public void sendCustomLog(CharSequence tag, CharSequence log) {
        Log.i(String.valueOf(tag), String.valueOf(log));
    }
}
