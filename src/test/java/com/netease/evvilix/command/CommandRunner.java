/*
 * Replays a file of JSON commands against the app and prints, after each command, only the log
 * lines, global broadcasts and local UPDATE_INI broadcasts that appeared since the previous print.
 * Three counters keep the position in each growing list, so printNew has to run after every step
 * for output to stay grouped under the command that caused it. After the file it waits for the log
 * to go quiet, then tears MainActivity down and prints once more.
 */
package com.netease.evvilix.command;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.netease.evvilix.command.standalone.MainActivity;
import com.netease.plugin.remotecommand.service.RemoteCmdService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the standalone app under Robolectric, its host here, and hands it the commands of
 * a file, one JSON command a line: mvn -q test -Dtest=CommandRunner -Dcommands=FILE. It prints what
 * MobileAnalysis received and the broadcasts that the app sent, then leaves MainActivity.
 */
public class CommandRunner extends CommandTestBase {

    /**
     * Filled by the receiver registered in run; local broadcasts are collected here rather than
     * read from the shadow application's broadcast list.
     */
    private final List<Intent> localBroadcasts = new ArrayList<>();
    /**
     * Index of the first log entry not yet printed; this and the next two counters only grow, so
     * nothing is printed twice.
     */
    private int logsShown;
    private int broadcastsShown;
    private int localBroadcastsShown;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup drives the activity through create, start and resume, launched with the manifest's
        // launch intent as a home-screen start would be.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Registered before any command runs, so no UPDATE_INI broadcast sent by a command is
        // missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                localBroadcasts.add(intent);
            }
        }, new IntentFilter("com.netease.plugin.remotecommand.action.UPDATE_INI"));
        // Prints what the start itself logged or sent, before the first command.
        printNew(app);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")))) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                RemoteCmdService.handleCmd(line);
                printNew(app);
            }
        }
        // work that the app or the host left running on other threads reports until the logs stop
        for (int quiet = 0, waited = 0; quiet < 5 && waited < 50; waited++) {
            // Each pass sleeps 200 ms and any new log entry resets the quiet count to 0, so the
            // wait lasts at least one second (five quiet passes) and at most ten seconds (fifty
            // passes).
            int before = ShadowLog.getLogs().size();
            Thread.sleep(200);
            quiet = ShadowLog.getLogs().size() == before ? quiet + 1 : 0;
        }
        printNew(app);
        System.out.println("> leaving MainActivity");
        // Runs the activity's teardown so whatever it logs or sends shows up in the final print.
        main.pause().stop().destroy();
        printNew(app);
    }

    private void printNew(Application app) {
        // Runs tasks posted to the main looper first, so receivers and handlers have delivered
        // before the lists are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            // Custom logs arrive as info entries tagged with the product id plus _android_ plus a
            // name, e.g. P_android_READ_INI for product id P; other log entries are skipped.
            if (item.type == Log.INFO && item.tag.startsWith(RemoteCmdService.getProductId() + "_android_")) {
                System.out.println("  log " + item.tag + ": " + text(item).trim());
            }
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (; broadcastsShown < sent.size(); broadcastsShown++) {
            System.out.println("  broadcast " + sent.get(broadcastsShown).getAction() + " " + sent.get(broadcastsShown).getExtras());
        }
        for (; localBroadcastsShown < localBroadcasts.size(); localBroadcastsShown++) {
            Intent intent = localBroadcasts.get(localBroadcastsShown);
            System.out.println("  local broadcast " + intent.getAction() + " " + intent.getExtras());
        }
    }
}
