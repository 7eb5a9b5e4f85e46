/* Stand-in for the apkplug plug-in host's bundle manager service. */
package org.elteria.apkplug.service;

public interface BundleManagerService {

    void refreshRemoteBundleInfo(String url, AsyncEventListener listener);
}
