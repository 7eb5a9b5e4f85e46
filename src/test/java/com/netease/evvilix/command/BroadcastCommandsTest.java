/*
 * Checks that commands -1 and -2 each send a global broadcast carrying their parameters as string
 * extras, and that an empty required parameter or a different command code sends none. Broadcasts
 * are read from Robolectric's shadow application, which records sent broadcasts in order, so the
 * first command's intent sits at index 0.
 */
package com.netease.evvilix.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BroadcastCommandsTest extends CommandTestBase {

    @Test
    public void chartDbSwitchAndDnsDirectIpAreBroadcastWithTheirExtras() {
        command("-1", "[{\"switch\":\"1\",\"version\":\"12\"}]");
        // The map is a JSON string nested inside the params JSON, hence the double escaping; the
        // extra must arrive unescaped once, as plain JSON.
        command("-2", "[{\"map\":\"{\\\"api.example\\\":\\\"127.0.0.1\\\"}\"}]");

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals("com.netease.evvilix.action.chart_db_switch", sent.get(0).getAction());
        assertEquals("1", sent.get(0).getStringExtra("ChartDBSwitch"));
        assertEquals("12", sent.get(0).getStringExtra("ChartDBVersion"));
        assertEquals("com.netease.evvilix.action.dns_direct_ip", sent.get(1).getAction());
        assertEquals("{\"api.example\":\"127.0.0.1\"}", sent.get(1).getStringExtra("map"));
    }

    @Test
    public void anEmptySwitchOrMapOrAnotherCodeSendsNothing() {
        command("-1", "[{\"switch\":\"\",\"version\":\"12\"}]");
        command("-2", "[{\"map\":\"\"}]");
        command("-3", "[{\"map\":\"x\",\"switch\":\"1\"}]");

        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
