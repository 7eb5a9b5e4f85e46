/*
 * Holds the process Application in a static field. CoreBus.init sets it and the command handlers
 * read it, so they get null until init has run.
 */
package com.netease.plugin.remotecmd.core;

import android.app.Application;

public class AppContext {

    private static Application application;

    private AppContext() {
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppContext.application = application;
    }
}
