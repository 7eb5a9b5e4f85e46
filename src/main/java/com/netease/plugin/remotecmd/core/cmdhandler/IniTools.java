/*
 * Carries out the remote read, remove and write commands for SharedPreferences entries. Each entry
 * point logs the raw params and parses them into IniBean entries. For each entry it first offers
 * the request to the host listener through CoreBus, and a non-empty listener result is logged as
 * is. Otherwise the entry is handled directly on the named preference file, or on the default file
 * when no name is given. Writes also put the typed value into a Bundle, sent as a local broadcast
 * so that in-process receivers can pick up the change.
 */
package com.netease.plugin.remotecmd.core.cmdhandler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.netease.plugin.remotecmd.core.AppContext;
import com.netease.plugin.remotecmd.core.CoreBus;
import com.netease.plugin.remotecmd.utils.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class IniTools {

    private static final String KEY = "key";
    private static final String PREF = "pref";
    private static final String TYPE = "type";
    private static final String VALUE = "value";

    private static final String READ_INI = "READ_INI";
    private static final String REMOVE_INI = "REMOVE_INI";
    private static final String WRITE_INI = "WRITE_INI";

    private IniTools() {
    }

    /**
     * Reads through getAll() so the value is logged whatever its stored type; a missing key logs
     * (null).
     */
    public static void readIni(String params) {
        Tools.sendLog(READ_INI, params);
        ArrayList<IniBean> iniBeans = parser(READ_INI, params);
        for (IniBean iniBean : iniBeans) {
            String result = CoreBus.onReadIni(iniBean.getPref(), iniBean.getKey());
            if (!Tools.isEmpty(result)) {
                Tools.sendLog(READ_INI, result);
            } else {
                Object v = iniBean.getSharePref().getAll().get(iniBean.getKey());
                Tools.sendLog(READ_INI, "Key(" + iniBean.getKey() + ") @ pref(" + iniBean.getPref() + ") = (" + v + ")");
            }
        }
    }

    /**
     * Logs the old value before removing it. The removal goes through apply(), so it reaches disk
     * asynchronously.
     */
    public static void removeIni(String params) {
        Tools.sendLog(REMOVE_INI, params);
        ArrayList<IniBean> iniBeans = parser(REMOVE_INI, params);
        for (IniBean iniBean : iniBeans) {
            String result = CoreBus.onRemoveIni(iniBean.getPref(), iniBean.getKey());
            if (!Tools.isEmpty(result)) {
                Tools.sendLog(REMOVE_INI, result);
            } else {
                SharedPreferences sp = iniBean.getSharePref();
                Object v = sp.getAll().get(iniBean.getKey());
                Tools.sendLog(REMOVE_INI, "Key(" + iniBean.getKey() + ") @ pref(" + iniBean.getPref() + ") = (" + v + ") removed");
                sp.edit().remove(iniBean.getKey()).apply();
            }
        }
    }

    /**
     * Only the lowercased types boolean, float, int, long and string store anything. Any other
     * type leaves the preference unchanged and still broadcasts an empty Bundle, and the message
     * then shows only the old value.
     */
    public static void writeIni(String params) {
        Tools.sendLog(WRITE_INI, params);
        ArrayList<IniBean> iniBeans = parser(WRITE_INI, params);
        for (IniBean iniBean : iniBeans) {
            String result = CoreBus.onWriteIni(iniBean.getPref(), iniBean.getKey(), iniBean.getValue(), iniBean.getType());
            if (!Tools.isEmpty(result)) {
                Tools.sendLog(WRITE_INI, result);
            } else {
                SharedPreferences sp = iniBean.getSharePref();
                Object v = sp.getAll().get(iniBean.getKey());
                String msg = "Key(" + iniBean.getKey() + ") @ pref(" + iniBean.getPref() + ") = (" + v + ")";
                Bundle bundle = new Bundle();
                try {
                    if (iniBean.isBoolean()) {
                        // Boolean.parseBoolean never throws: any text other than true, in any
                        // case, stores false.
                        boolean boolValue = Boolean.parseBoolean(iniBean.getValue());
                        sp.edit().putBoolean(iniBean.getKey(), boolValue).apply();
                        bundle.putBoolean(iniBean.getKey(), boolValue);
                        msg = msg + " set boolean value(" + boolValue + ")";
                    } else if (iniBean.isFloat()) {
                        // A value that fails to parse, such as "1.5" for int or an empty value for
                        // float, throws NumberFormatException. Nothing is stored, the error is
                        // appended to msg, and the broadcast below still goes out with an empty
                        // Bundle.
                        float floatValue = Float.parseFloat(iniBean.getValue());
                        sp.edit().putFloat(iniBean.getKey(), floatValue).apply();
                        bundle.putFloat(iniBean.getKey(), floatValue);
                        msg = msg + " set float value(" + floatValue + ")";
                    } else if (iniBean.isInt()) {
                        int intValue = Integer.parseInt(iniBean.getValue());
                        sp.edit().putInt(iniBean.getKey(), intValue).apply();
                        bundle.putInt(iniBean.getKey(), intValue);
                        msg = msg + " set int value(" + intValue + ")";
                    } else if (iniBean.isLong()) {
                        long longValue = Long.parseLong(iniBean.getValue());
                        sp.edit().putLong(iniBean.getKey(), longValue).apply();
                        bundle.putLong(iniBean.getKey(), longValue);
                        msg = msg + " set long value(" + longValue + ")";
                    } else if (iniBean.isString()) {
                        sp.edit().putString(iniBean.getKey(), iniBean.getValue()).apply();
                        bundle.putString(iniBean.getKey(), iniBean.getValue());
                        msg = msg + " set string value(" + iniBean.getValue() + ")";
                    }
                } catch (Exception e) {
                    msg = msg + " error(" + e.getMessage() + ")";
                }
                sendBroadcast(bundle);
                Tools.sendLog(WRITE_INI, msg);
            }
        }
    }

    /**
     * Accepts spname, keyname and valueType, falling back to pref, key and type when those are
     * empty; value has no alternate name. Example:
     * {"spname":"","pref":"settings","keyname":"k","value":"3","valueType":"INT"} gives pref
     * settings, key k, type int. Non-object elements are skipped, and text that is not a JSON
     * array is logged under the caller's tag and gives an empty list.
     */
    private static ArrayList<IniBean> parser(String tag, String params) {
        ArrayList<IniBean> iniBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(params);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                String pref = jsonObject.optString("spname");
                pref = Tools.isEmpty(pref) ? jsonObject.optString(PREF) : pref;
                String key = jsonObject.optString("keyname");
                key = Tools.isEmpty(key) ? jsonObject.optString(KEY) : key;
                String value = jsonObject.optString(VALUE);
                String type = jsonObject.optString("valueType");
                type = Tools.isEmpty(type) ? jsonObject.optString(TYPE) : type;
                iniBeans.add(new IniBean(key, value, type, pref));
            }
        } catch (Exception e) {
            Tools.sendLog(tag, "error occurs with exception(" + e.getMessage() + ")");
        }
        return iniBeans;
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this process for the
     * UPDATE_INI action; the extras are the Bundle built by writeIni.
     */
    private static void sendBroadcast(Bundle params) {
        Intent intent = new Intent();
        intent.setAction("com.netease.plugin.remotecommand.action.UPDATE_INI");
        intent.putExtras(params);
        LocalBroadcastManager.getInstance(AppContext.getApplication()).sendBroadcast(intent);
    }

    /**
     * One parsed entry. type is lowercased at construction so the is* checks ignore case;
     * optString never returns null, so toLowerCase has a string to work on.
     */
    private static class IniBean {

        private String key;
        private String pref;
        private String type;
        private String value;

        public IniBean(String key, String value, String type, String pref) {
            this.key = key;
            this.pref = pref;
            this.type = type.toLowerCase();
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getPref() {
            return pref;
        }

        /**
         * Builds the SharedPreferences from the current application on every call; an empty pref
         * selects the default preferences file.
         */
        public SharedPreferences getSharePref() {
            Context context = AppContext.getApplication();
            return Tools.isEmpty(pref) ?
                    PreferenceManager.getDefaultSharedPreferences(context) :
                    context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public boolean isBoolean() {
            return "boolean".equals(type);
        }

        public boolean isFloat() {
            return "float".equals(type);
        }

        public boolean isInt() {
            return "int".equals(type);
        }

        public boolean isLong() {
            return "long".equals(type);
        }

        public boolean isString() {
            return "string".equals(type);
        }
    }
}
