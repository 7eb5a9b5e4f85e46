/*
 * Runs the command plugin as a standalone Android application. On creation it reuses a running
 * framework or starts one, then starts MyActivator directly against the system bundle context, so
 * the remote command core gets set up without installing a bundle.
 */
package com.netease.evvilix.command.standalone;

import android.app.Application;

import com.netease.evvilix.command.plugin.MyActivator;

import org.osgi.framework.BundleContext;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;

public class CommandApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FrameworkInstance frameworkInstance = FrameworkFactory.getInstance()
                .getFramework();
        // getFramework is null until a framework has been started, so one is started here from the
        // application context with a null second argument.
        if (frameworkInstance == null) {
            frameworkInstance = FrameworkFactory
                    .getInstance()
                    .start(getApplicationContext(),
                            null);
        }
        BundleContext bundleContext = frameworkInstance.getSystemBundleContext();
        new MyActivator().onStart(bundleContext);
    }
}
