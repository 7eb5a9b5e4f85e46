/*
 * Checks the start from the manifest: the application is CommandApplication, AppContext holds it,
 * the launch intent opens MainActivity, and a command then produces the chart switch broadcast.
 * The second test pins the format of a log: the device id, the separator ::_::, then the
 * URL-encoded text, under a tag made of the product id, _android_ and the command's name.
 */
package com.netease.evvilix.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.netease.evvilix.command.standalone.CommandApplication;
import com.netease.evvilix.command.standalone.MainActivity;
import com.netease.plugin.remotecmd.core.AppContext;
import com.netease.plugin.remotecommand.service.RemoteCmdService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends CommandTestBase {

    @Test
    public void appFromManifestStartsAndHandsCommandsToBroadcastCmdReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(CommandApplication.class, app.getClass());
        assertSame(app, AppContext.getApplication());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();

        // Sent without the command helper, so the exact JSON shape handleCmd takes is visible; a
        // switch value of on, not only 1, still broadcasts.
        RemoteCmdService.handleCmd("{\"command\":\"-1\",\"params\":[{\"switch\":\"on\"}]}");

        assertEquals("com.netease.evvilix.action.chart_db_switch", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void logsGoOutTaggedWithProductAndUrlEncoded() {
        command("4", "[{\"keyname\":\"token\"}]");

        ShadowLog.LogItem item = ShadowLog.getLogsForTag("com.netease.evvilix.command_android_READ_INI").get(1);
        // Parentheses, @ and = are percent-encoded while spaces stay as they are.
        assertEquals(RemoteCmdService.getDeviceId() + "::_::Key%28token%29 %40 pref%28%29 %3D %28null%29", item.msg);
    }
}
