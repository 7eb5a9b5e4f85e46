/* Stand-in for the apkplug plug-in host's own OSGi bundle activator (not standard OSGi). */
package org.osgi.framework;

public interface BundleActivator {

    void onStart(BundleContext bundleContext);
}
