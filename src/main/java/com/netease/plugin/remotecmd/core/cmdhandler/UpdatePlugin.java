/*
 * Handles a remote command that asks the plugin framework to refresh a bundle from a URL.
 * doUpdatePlugin reads the "url" field of the first object in a JSON array, gets
 * BundleManagerService from the system bundle context and starts an asynchronous refresh. A log
 * with the parameters, the URL and any error is sent once the refresh has been started, before it
 * completes; the listener sends a second log when it finishes.
 */
package com.netease.plugin.remotecmd.core.cmdhandler;

import android.text.TextUtils;

import com.netease.plugin.remotecmd.utils.Tools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;

/**
 * 更新插件的命令处理类
 */
class UpdatePlugin {
    private static final String UPDATE_PLUGIN = "UPDATE_PLUGIN";

    /**
     * Keeps the URL only so the completion log can name which refresh ended; the result code and
     * progress are ignored.
     */
    private static class MyAsyncEventListener implements AsyncEventListener {
        private String url;

        public MyAsyncEventListener(String url) {
            this.url = url;
        }

        @Override
        public void onFinish(int resultcode) {
            Tools.sendLog(UPDATE_PLUGIN, "update plugin finish, url = " + url);
        }

        @Override
        public void onProgress(int position, int size) {

        }
    }

    private UpdatePlugin() {
    }

    /**
     * 更新插件
     */
    public static void doUpdatePlugin(String params) {
        String logStr = "params = " + params + "\n";
        try {
            // Only element 0 is read, as in [{"url":"..."}]; a missing first object or an empty
            // url skips the refresh, leaving only the log.
            JSONArray arr = new JSONArray(params);
            JSONObject obj = arr.optJSONObject(0);
            if (obj != null) {
                String url = obj.optString("url");
                logStr += "url = " + url + "\n";
                if (!TextUtils.isEmpty(url)) {
                    BundleContext bundleContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
                    ServiceReference serviceRef = bundleContext.getServiceReference(BundleManagerService.class.getName());
                    BundleManagerService service = (BundleManagerService) bundleContext.getService(serviceRef);
                    service.refreshRemoteBundleInfo(url, new MyAsyncEventListener(url));
                }
            }
        } catch (Exception e) {
            // Exceptions, including JSON parse errors, are only added to the log and never
            // rethrown.
            logStr += "error occurs with exception(" + e.getMessage() + ")\n";
        }
        Tools.sendLog(UPDATE_PLUGIN, logStr);
    }
}
