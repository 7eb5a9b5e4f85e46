/*
 * Parses a command message into a numeric command and a raw params string, for example
 * {"command":"4","params":"[...]"} gives 4. It can later split params, expected to be a JSON array
 * of objects, into rows of string values for the keys a caller asks for.
 */
package com.netease.plugin.remotecmd.core;

import android.text.TextUtils;

import com.netease.plugin.remotecmd.utils.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteCmdEvent {

    private static final String REMOTE_CMD_EVENT = "REMOTE_CMD_EVENT";

    /**
     * -1 marks a missing or unparsable command; it matches no case in RemoteCmdServiceImpl's
     * switch.
     */
    private int command = -1;

    private String params;

    public RemoteCmdEvent(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The command must be a JSON string holding digits. A numeric JSON value fails the
                // String cast and text like "x" fails Integer.valueOf; either way the stack trace
                // is printed, command stays -1 and params stays null.
                command = Integer.valueOf((String) jsonObject.get("command"));
                params = jsonObject.optString("params");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getCommand() {
        return command;
    }

    public String getParams() {
        return params;
    }

    /**
     * Each object element yields one list with its values for keys, in the order the keys are
     * given, and an empty string for a missing key. Non-object elements are skipped. For example,
     * params [{"a":"1"},3] with keys a,b gives [["1",""]]. If params cannot be parsed as an array,
     * the error is logged and an empty list is returned.
     */
    public ArrayList<ArrayList<String>> getParamsList(String... keys) {
        ArrayList<ArrayList<String>> paramsList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(params);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    ArrayList<String> values = new ArrayList<>();
                    for (int j = 0; j < keys.length; j++) {
                        values.add(jsonObject.optString(keys[j]));
                    }
                    paramsList.add(values);
                }
            }
        } catch (Exception e) {
            AppLog.error(REMOTE_CMD_EVENT, "error occurs with exception(" + e.getMessage() + ")");
        }
        return paramsList;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
