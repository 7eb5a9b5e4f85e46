/*
 * Static hub between the command service and the host. init stores the host Application, registers
 * RemoteCmdServiceImpl as the RemoteCmdService, and runs the delayed-kill check. Two optional
 * listeners, installed by the setters, see each incoming command and may take over ini read,
 * remove and write requests. Each forwarder returns null, or does nothing, while its listener is
 * unset.
 */
package com.netease.plugin.remotecmd.core;

import android.app.Application;

import com.netease.plugin.remotecmd.core.cmdhandler.RemoteCmdServiceImpl;
import com.netease.plugin.remotecommand.service.RemoteCmdService;

import org.osgi.framework.BundleContext;

public class CoreBus {

    private static OnReceiveCmd onReceiveCmd;

    private static OnIniDiagnose onIniDiagnose;

    public static void init(BundleContext bundleContext) {
        // The application must be stored before delayKillCheck, because that check registers
        // lifecycle callbacks on it and skips everything while it is null.
        AppContext.setApplication((Application) bundleContext.getAPKContext().getApplicationContext());
        RemoteCmdService.build(new RemoteCmdServiceImpl());
        RemoteCmdServiceImpl.delayKillCheck();
    }

    /**
     * A null or empty result tells IniTools to fall back to reading the SharedPreferences itself;
     * the remove and write forwarders below are used the same way.
     */
    public static String onReadIni(String pref, String key) {
        return onIniDiagnose != null ? onIniDiagnose.onReadIni(pref, key) : null;
    }

    public static void onReceiveCmd(RemoteCmdEvent event) {
        if (onReceiveCmd != null) {
            onReceiveCmd.onReceiveCmd(event);
        }
    }

    public static String onRemoveIni(String pref, String key) {
        return onIniDiagnose != null ? onIniDiagnose.onRemoveIni(pref, key) : null;
    }

    public static String onWriteIni(String pref, String key, String value, String valueType) {
        return onIniDiagnose != null ? onIniDiagnose.onWriteIni(pref, key, value, valueType) : null;
    }

    public static void setOnIniDiagnose(OnIniDiagnose onIniDiagnose) {
        CoreBus.onIniDiagnose = onIniDiagnose;
    }

    public static void setOnReceiveCmd(OnReceiveCmd onReceiveCmd) {
        CoreBus.onReceiveCmd = onReceiveCmd;
    }

    public interface OnReceiveCmd {

        void onReceiveCmd(RemoteCmdEvent event);
    }

    public interface OnIniDiagnose {

        String onReadIni(String pref, String key);

        String onRemoveIni(String pref, String key);

        String onWriteIni(String pref, String key, String value, String valueType);
    }
}
