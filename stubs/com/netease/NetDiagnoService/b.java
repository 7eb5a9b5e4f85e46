/* Stand-in for the network diagnosis library's listener. */
package com.netease.NetDiagnoService;

public interface b {

    void OnNetDiagnoFinished(String report);

    void OnNetDiagnoUpdated(String step);
}
