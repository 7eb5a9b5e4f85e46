/*
 * Small working replacement of the network diagnosis library: resolves the host of the url, opens
 * a TCP connection to its port (80 when none is given), reports each step through
 * OnNetDiagnoUpdated and the whole report through OnNetDiagnoFinished.
 */
package com.netease.NetDiagnoService;

import android.content.Context;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

public class c {

    private static final int CONNECT_TIMEOUT = 3000;

    private final String header;
    private final String url;
    private final b listener;
    private final StringBuilder report = new StringBuilder();
    private boolean withHeader;

    public c(Context context, String appcode, String appName, String appVersion, String userId,
             String deviceId, String url, String carrier, String countrycode, String mccmnc,
             String netType, b listener) {
        this.header = "app: " + appName + " (" + appcode + ") " + appVersion + "\nuser: " + userId
                + ", device: " + deviceId + "\ncarrier: " + carrier + ", country: " + countrycode
                + ", mcc/mnc: " + mccmnc + ", net: " + netType + "\n";
        this.url = url;
        this.listener = listener;
    }

    /** Whether the report starts with the app, device and carrier lines. */
    public void b(boolean withHeader) {
        this.withHeader = withHeader;
    }

    /** Runs the diagnosis; the arguments are not used. */
    public void c(String[] args) {
        if (withHeader) {
            report.append(header);
        }
        step("domain: " + url);
        try {
            URI uri = URI.create(url.contains("://") ? url : "tcp://" + url);
            String host = uri.getHost();
            int port = uri.getPort() > 0 ? uri.getPort() : 80;
            long start = System.currentTimeMillis();
            InetAddress address = InetAddress.getByName(host);
            step("resolve " + host + ": " + address.getHostAddress() + " ("
                    + (System.currentTimeMillis() - start) + " ms)");
            String target = "connect " + address.getHostAddress() + ":" + port;
            start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT);
                step(target + ": opened (" + (System.currentTimeMillis() - start) + " ms)");
            } catch (Exception e) {
                step(target + ": failed (" + e.getMessage() + ")");
            }
        } catch (Exception e) {
            step("resolve failed (" + e + ")");
        }
        listener.OnNetDiagnoFinished(report.toString());
    }

    private void step(String line) {
        report.append(line).append('\n');
        listener.OnNetDiagnoUpdated(line);
    }
}
