/*
 * Checks command 2 and RemoteCmdService.netDiagnose, which each log one NET_DIAGNOSE report per
 * url, and command 6, whose url must be requested exactly once before a finish line is logged. The
 * closed port comes from a socket opened and closed at once, so connecting to it fails; the open
 * port belongs to a listening socket kept until the test ends. Command 6 finishes on another
 * thread, so its test polls the log.
 */
package com.netease.evvilix.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.plugin.remotecommand.service.RemoteCmdService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Only addresses on this machine are used. */
public class NetworkCommandsTest extends CommandTestBase {

    @Test
    public void netDiagnoseReportsEachUrl() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            int open = server.getLocalPort();
            // The first url carries a scheme and a path, the second only host and port; both forms
            // must reach a connect step.
            command("2", "[{\"url\":\"http://127.0.0.1:" + open + "/status\"},{\"url\":\"127.0.0.1:" + closed + "\"}]");
            // Adds the third report, after the two from the command.
            RemoteCmdService.netDiagnose("127.0.0.1:" + open);

            List<String> reports = logs("NET_DIAGNOSE");
            assertEquals(3, reports.size());
            assertTrue(reports.get(0), reports.get(0).startsWith("app: Remote Command"));
            assertTrue(reports.get(0), reports.get(0).contains("resolve 127.0.0.1: 127.0.0.1"));
            assertTrue(reports.get(0), reports.get(0).contains("connect 127.0.0.1:" + open + ": opened"));
            assertTrue(reports.get(1), reports.get(1).contains("connect 127.0.0.1:" + closed + ": failed"));
            assertTrue(reports.get(2), reports.get(2).contains("connect 127.0.0.1:" + open + ": opened"));
        }
    }

    @Test
    public void updatePluginAsksTheHostAndLogsTheEnd() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Declares a 2-byte body, matching the two bytes written.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/bundles";
            command("6", "[{\"url\":\"" + url + "\"}]");

            // At most 100 tries of 100 ms, up to ten seconds, for both the params entry and the
            // finish entry.
            for (int i = 0; i < 100 && logs("UPDATE_PLUGIN").size() < 2; i++) {
                Thread.sleep(100);
            }
            List<String> logs = logs("UPDATE_PLUGIN");
            assertTrue(logs.get(0), logs.get(0).startsWith("params = [{") && logs.get(0).endsWith("url = " + url + "\n"));
            assertEquals("update plugin finish, url = " + url, logs.get(1));
            assertEquals(1, requests.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void updatePluginWithoutUrlLogsParamsOnly() throws Exception {
        // With an empty url only the params entry may appear; the 200 ms sleep gives a finish line
        // time to show up if one were sent.
        command("6", "[{\"url\":\"\"}]");
        Thread.sleep(200);

        assertEquals(List.of("params = [{\"url\":\"\"}]\nurl = \n"), logs("UPDATE_PLUGIN"));
    }
}
