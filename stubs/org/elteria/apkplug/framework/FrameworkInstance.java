/*
 * Stand-in for the apkplug plug-in host's framework: its system context serves the host's
 * BundleManagerService under its class name; a name that nobody registered gives no reference.
 */
package org.elteria.apkplug.framework;

import android.content.Context;

import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class FrameworkInstance {

    private final BundleContext systemBundleContext;

    FrameworkInstance(final Context context) {
        final Map<String, Object> services = new HashMap<>();
        services.put(BundleManagerService.class.getName(), new RemoteBundleManager());
        systemBundleContext = new BundleContext() {
            @Override
            public Context getAPKContext() {
                return context;
            }

            @Override
            public ServiceReference getServiceReference(String name) {
                return services.containsKey(name) ? new Reference(name) : null;
            }

            @Override
            public Object getService(ServiceReference reference) {
                return services.get(((Reference) reference).name);
            }
        };
    }

    public BundleContext getSystemBundleContext() {
        return systemBundleContext;
    }

    private static class Reference implements ServiceReference {
        final String name;

        Reference(String name) {
            this.name = name;
        }
    }

    /** Fetches the remote bundle info on its own thread; the end reports the HTTP status, or -1. */
    private static class RemoteBundleManager implements BundleManagerService {

        @Override
        public void refreshRemoteBundleInfo(final String url, final AsyncEventListener listener) {
            new Thread(() -> {
                int result = -1;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    result = connection.getResponseCode();
                    int size = connection.getContentLength();
                    int position = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream()) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            position += n;
                            listener.onProgress(position, size);
                        }
                    }
                } catch (IOException e) {
                    // the result stays -1, or the status when only the body failed
                }
                listener.onFinish(result);
            }).start();
        }
    }
}
