/*
 * Checks command 1 with two activities started and only the second stopped, so one still runs: the
 * command logs that the kill was received and stores DELAY_KILL as true. It then stores an exit
 * message, clears static state with endProcess and reruns Application.onCreate as a new start
 * would; that start must log the message as the second DELAY_KILL entry and reset it to an empty
 * string.
 */
package com.netease.evvilix.command;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.netease.evvilix.command.standalone.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The exit itself is not taken here: System.exit would end the test run. */
public class DelayKillTest extends CommandTestBase {

    @Test
    public void killWaitsForTheLastActivityAndTheNextStartLogsTheExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences pref = app.getSharedPreferences("REMOTE_CMD", Context.MODE_PRIVATE);
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        command("1", "[]");
        second.pause().stop();

        assertEquals(List.of("get kill cmd"), logs("DELAY_KILL"));
        assertEquals("true", pref.getString("DELAY_KILL", null));

        pref.edit().putString("DELAY_KILL_MSG", "exit @ 2026-12-19 10:00:00").commit();
        endProcess();
        app.onCreate();

        assertEquals("exit @ 2026-12-19 10:00:00", logs("DELAY_KILL").get(1));
        assertEquals("", pref.getString("DELAY_KILL_MSG", null));
    }
}
