/*
 * Enables tag-filtered logging for a limited time. logDiagnose stores an expiry timestamp for each
 * tag, both in Preference and in an in-memory map loaded from Preference when the singleton is
 * first created. log forwards a message only while its tag's expiry lies in the future, or always
 * when isAll is set. An expired tag is dropped from both stores on its first log call after
 * expiry.
 */
package com.netease.plugin.remotecmd.core.cmdhandler;

import com.netease.plugin.remotecmd.utils.Preference;
import com.netease.plugin.remotecmd.utils.Tools;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class LogDiagnose {

    private static final String LOG_DIAGNOSE = "LOG_DIAGNOSE";
    private static final String TAG = "tag";
    private static final String TIME = "time";
    private static LogDiagnose instance;
    private HashMap<String, Long> times;

    private LogDiagnose() {
        times = Preference.getAllTimes();
    }

    public static LogDiagnose getInstance() {
        if (instance == null) {
            instance = new LogDiagnose();
        }
        return instance;
    }

    /**
     * Unless isAll is true, messages with an empty or unknown tag are dropped silently, and the
     * message that finds its tag expired is itself not sent.
     */
    public void log(CharSequence tag, CharSequence msg, boolean isAll) {
        if (isAll) {
            Tools.sendLog(tag, msg);
        } else {
            if (!Tools.isEmpty(tag) && times.containsKey(tag)) {
                long now = System.currentTimeMillis();
                Long endTime = times.get(tag);
                if (endTime > now) {
                    Tools.sendLog(tag, msg);
                } else {
                    times.remove(tag);
                    Preference.removeTime(String.valueOf(tag));
                }
            }
        }
    }

    public void logDiagnose(String params) {
        String resultStr = "params = " + params + "\n";
        try {
            JSONArray jsonArray = new JSONArray(params);
            long now = System.currentTimeMillis();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    String tag = jsonObject.optString(TAG);
                    String time = jsonObject.optString(TIME);
                    resultStr = resultStr + "log tag(" + tag + ") with time(" + time + ")\n";
                    // With no time the window is 6*4*60 = 1440 minutes, and the expiry is now plus
                    // minutes*60000 ms; for example, time "30" gives now + 1,800,000. A
                    // non-numeric time throws and ends the loop, leaving the tags stored before it
                    // in place.
                    long minute = Tools.isEmpty(time) ? (6 * 4 * 60) : Long.valueOf(time);
                    Preference.putTime(tag, minute * 60 * 1000 + now);
                    times.put(tag, minute * 60 * 1000 + now);
                    resultStr = resultStr + "log tag(" + tag + ") with time(" + time + ") success\n";
                }
            }
        } catch (Exception e) {
            resultStr = resultStr + "error occurs with exception(" + e.getMessage() + ")\n";
        }
        Tools.sendLog(LOG_DIAGNOSE, resultStr);
    }
}
