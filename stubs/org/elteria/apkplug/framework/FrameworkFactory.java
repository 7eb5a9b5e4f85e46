/*
 * Stand-in for the apkplug plug-in host, which is not served anywhere: starts one framework whose
 * system context hands out the host's services, enough for this plug-in to start and run alone.
 */
package org.elteria.apkplug.framework;

import android.content.Context;

import java.util.Properties;

public class FrameworkFactory {

    private static final FrameworkFactory instance = new FrameworkFactory();

    private static FrameworkInstance framework;

    public static FrameworkFactory getInstance() {
        return instance;
    }

    /** The started framework, or null before start. */
    public FrameworkInstance getFramework() {
        return framework;
    }

    public FrameworkInstance start(Context context, Properties properties) {
        framework = new FrameworkInstance(context);
        return framework;
    }
}
