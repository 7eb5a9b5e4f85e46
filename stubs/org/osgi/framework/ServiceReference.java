/* Stand-in for the apkplug plug-in host's own OSGi service reference (not standard OSGi). */
package org.osgi.framework;

public interface ServiceReference {
}
