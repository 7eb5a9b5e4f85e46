/*
 * Wires the remote command core into the host bundle. onStart calls CoreBus.init first, which
 * stores the host Application, and then registers an ini handler and a command receiver, both
 * built from the host context. onStop does nothing.
 */
package com.netease.evvilix.command.plugin;

import com.netease.evvilix.command.a.BroadcastCmdReceiver;
import com.netease.evvilix.command.a.IniDiagnoseHandler;
import com.netease.plugin.remotecmd.core.CoreBus;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class MyActivator implements BundleActivator {

    public void onStart(BundleContext bundleContext) {
        CoreBus.init(bundleContext);
        CoreBus.setOnIniDiagnose(new IniDiagnoseHandler(bundleContext.getAPKContext()));
        CoreBus.setOnReceiveCmd(new BroadcastCmdReceiver(bundleContext.getAPKContext()));
    }

    public void onStop(BundleContext bundleContext) {
    }
}
