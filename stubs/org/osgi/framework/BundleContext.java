/* Stand-in for the apkplug plug-in host's own OSGi bundle context (not standard OSGi). */
package org.osgi.framework;

import android.content.Context;

public interface BundleContext {

    Context getAPKContext();

    ServiceReference getServiceReference(String name);

    Object getService(ServiceReference reference);
}
