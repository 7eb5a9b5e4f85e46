/* Stand-in for the apkplug plug-in host's listener of asynchronous work. */
package org.elteria.apkplug.service;

public interface AsyncEventListener {

    void onFinish(int resultcode);

    void onProgress(int position, int size);
}
