package com.netease.evvilix.command.plugin;

import com.netease.evvilix.command.a.a;
import com.netease.evvilix.command.a.b;
import com.netease.plugin.remotecmd.core.CoreBus;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class MyActivator implements BundleActivator {

    public void onStart(BundleContext bundleContext) {
        CoreBus.init(bundleContext);
        CoreBus.setOnIniDiagnose(new b(bundleContext.getAPKContext()));
        CoreBus.setOnReceiveCmd(new a(bundleContext.getAPKContext()));
    }

    public void onStop(BundleContext bundleContext) {
    }
}
