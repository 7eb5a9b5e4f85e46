/*
 * Static helpers for the command handlers: URL-encoding, broadcast intents limited to this app's
 * package, framework service lookup by name, and custom logs sent through MobileAnalysis, tagged
 * with RemoteCmdService's product and device IDs.
 */
package com.netease.plugin.remotecmd.utils;

import android.content.Context;
import android.content.Intent;

import com.netease.plugin.remotecmd.core.AppContext;
import com.netease.plugin.remotecommand.service.RemoteCmdService;
import com.netease.tech.analysis.MobileAnalysis;

import java.net.URLEncoder;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;

public class Tools {

    /**
     * A null input or an encoding failure returns an empty string instead of throwing.
     */
    public static String encode(CharSequence charSeq) {
        String result = "";
        try {
            result = URLEncoder.encode(charSeq.toString(), "utf-8");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns null when there is no application context.
     */
    public static Intent getBroadCast(String broadCast) {
        Context context = AppContext.getApplication();
        if (context != null) {
            Intent intent = new Intent(broadCast);
            intent.setPackage(context.getPackageName());
            return intent;
        }
        return null;
    }

    public static Object getService(String serviceName) {
        BundleContext context = FrameworkFactory.getInstance().getFramework()
                .getSystemBundleContext();
        ServiceReference ref = context.getServiceReference(serviceName);
        // A missing service returns null, so callers must check the result.
        if (ref != null) {
            return context.getService(ref);
        }
        return null;
    }

    public static boolean isEmpty(CharSequence charSeq) {
        return null == charSeq || charSeq.length() == 0;
    }

    public static void sendLog(CharSequence tag, CharSequence logStr) {
        tag = RemoteCmdService.getProductId() + "_android_" + tag;
        // URLEncoder turns spaces into "+", and this turns them back; a literal "+" is already
        // "%2B". Example: "a b+c" becomes "a+b%2Bc", then "a b%2Bc".
        logStr = RemoteCmdService.getDeviceId() + "::_::" + encode(logStr)
                .replace("+", " ");
        MobileAnalysis.getInstance().sendCustomLog(tag, logStr);
    }
}
