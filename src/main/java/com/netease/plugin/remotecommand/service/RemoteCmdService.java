/*
 * Holds one implementation in a static field and forwards command, log-diagnosis and
 * network-diagnosis calls to it; before build, or after build(null), those three calls do nothing.
 * The product id and device id do not go through the implementation: they come from the
 * application that AppContext holds (its package name and Settings.Secure ANDROID_ID) and fall
 * back to an empty string when no application is set.
 */
package com.netease.plugin.remotecommand.service;

import android.app.Application;
import android.provider.Settings;

import com.netease.plugin.remotecmd.core.AppContext;

/**
 * The remote-command service that the host calls. CoreBus.init builds the instance, and each static
 * call hands on to it.
 */
public abstract class RemoteCmdService {

    /**
     * Each build call replaces it, so the most recently registered implementation receives every
     * later call.
     */
    private static RemoteCmdService instance;

    public static void build(RemoteCmdService service) {
        instance = service;
    }

    public static void handleCmd(String json) {
        if (instance != null) {
            instance.handleCmdImpl(json);
        }
    }

    public static void logDiagnose(CharSequence tag, CharSequence msg, boolean isAll) {
        if (instance != null) {
            instance.logDiagnoseImpl(tag, msg, isAll);
        }
    }

    public static void netDiagnose(String domain) {
        if (instance != null) {
            instance.netDiagnoseImpl(domain);
        }
    }

    public static String getProductId() {
        Application application = AppContext.getApplication();
        return application != null ? application.getPackageName() : "";
    }

    public static String getDeviceId() {
        Application application = AppContext.getApplication();
        return application != null ? Settings.Secure.getString(application.getContentResolver(),
                Settings.Secure.ANDROID_ID) : "";
    }

    protected abstract void handleCmdImpl(String json);

    protected abstract void logDiagnoseImpl(CharSequence tag, CharSequence msg, boolean isAll);

    protected abstract void netDiagnoseImpl(String domain);
}
