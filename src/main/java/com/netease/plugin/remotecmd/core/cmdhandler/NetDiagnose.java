/*
 * Runs a network diagnosis for each requested URL and sends the finished text through
 * Tools.sendLog. execParams reads url from each object in a params JSON array and calls exe on the
 * lazily created singleton. exe gathers app, account and device details, and each step keeps its
 * placeholder string when it fails. It then passes them, with the url and a listener, to a new c
 * instance and calls b(true) and c with an empty array on it.
 */
package com.netease.plugin.remotecmd.core.cmdhandler;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.netease.NetDiagnoService.b;
import com.netease.NetDiagnoService.c;
import com.netease.plugin.remotecmd.core.AppContext;
import com.netease.plugin.remotecmd.utils.Tools;
import com.netease.plugin.remotecommand.service.RemoteCmdService;

import org.json.JSONArray;
import org.json.JSONObject;

class NetDiagnose {

    private static final String NET_DIAGNOSE = "NET_DIAGNOSE";

    private static NetDiagnose instance;

    private NetDiagnose() {
    }

    /**
     * If params is not a JSON array, one log with the params and the error is sent and no
     * diagnosis runs.
     */
    public static void execParams(String params) {
        try {
            JSONArray jsonArray = new JSONArray(params);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    getInstance().exe(jsonObject.optString("url"));
                }
            }
        } catch (Exception e) {
            Tools.sendLog(NET_DIAGNOSE, "params = " + params + "\nerror occurs with exception(" + e.getMessage() + ")\n");
        }
    }


    public static NetDiagnose getInstance() {
        if (instance == null) {
            instance = new NetDiagnose();
        }
        return instance;
    }

    public void exe(String url) {
        MyNetDiagnoListener netDiagnoListener = new MyNetDiagnoListener();
        // These strings are placeholders that remain whenever the lookup that would replace them
        // fails; mccmnc is never replaced.
        String appcode = "appCode";
        String appName = "appName";
        String appVersion = "appVersion";
        String userId = "userId";
        String deviceId = RemoteCmdService.getDeviceId();
        String carrier = "carriName";
        String countrycode = "ISOCountyCode";
        String mccmnc = "MobilCountryCode";
        String netType = "MobileNetCode";
        Context context = AppContext.getApplication();
        try {
            // Reads VERSION and URS_PRODUCT from the manifest meta-data. A missing key gives the
            // text "null" because of the concatenation, and a missing meta-data bundle throws,
            // which keeps both placeholders.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            appVersion = applicationInfo.metaData.get("VERSION") + "";
            appcode = applicationInfo.metaData.get("URS_PRODUCT") + "";
        } catch (Exception e) {
        }
        // Looks up the host's app_name string resource by name; 0 means it was not found, so the
        // placeholder stays.
        int stringId = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
        if (stringId > 0) {
            appName = context.getResources().getString(stringId);
        }
        try {
            // Reflection avoids any compile-time reference to the account classes. Any failure,
            // including a missing class, service or method, keeps "userId", as does a null user
            // name.
            Object accountInfoService = Tools.getService("com.netease.tech.baseservice.AccountInfoService");
            Object accountInfo = Class.forName("com.netease.tech.baseservice.AccountInfoService")
                    .getMethod("getAccountInfo").invoke(accountInfoService);
            String username = (String) Class.forName("com.netease.tech.baseservice.AccountInfo")
                    .getMethod("getUserName").invoke(accountInfo);
            userId = username != null ? username : "userId";
        } catch (Exception e) {
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The RemoteCmdService device id takes precedence; the TelephonyManager id is read
            // only when that id is empty. If any call here throws, the values not yet assigned
            // keep their placeholders.
            deviceId = Tools.isEmpty(deviceId) ? telephonyManager.getDeviceId() : deviceId;
            carrier = telephonyManager.getSimOperatorName();
            countrycode = telephonyManager.getNetworkCountryIso();
            int type = telephonyManager.getNetworkType();
            // The array is indexed by the network type constant, for example 13 gives "13LTE". A
            // type outside 0 to 20 throws, and netType then holds just the number, because it was
            // assigned before the lookup.
            String[] networkNames = new String[]{"UNKNOWN", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A", "1xRTT", "HSDPA", "HSUPA", "HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP", "GSM", "TD_SCDMA", "IWLAN", "LTE_CA", "NR"};
            netType = type + "";
            netType = netType + networkNames[type];
        } catch (Exception e) {
        }
        c netDiagno = new c(context, appcode, appName, appVersion, userId, deviceId, url, carrier, countrycode, mccmnc, netType, netDiagnoListener);
        netDiagno.b(true);
        netDiagno.c(new String[0]);
    }

    /**
     * OnNetDiagnoFinished sends the text to the log; updates during the run are ignored.
     */
    private static class MyNetDiagnoListener implements b {

        @Override
        public void OnNetDiagnoFinished(String s) {
            Tools.sendLog(NET_DIAGNOSE, s);
        }

        @Override
        public void OnNetDiagnoUpdated(String s) {
        }
    }
}
