/*
 * Checks command 7, which opens log tags for a number of minutes, and
 * RemoteCmdService.logDiagnose, which forwards a message while its tag is open or when isAll is
 * true. Open tags are stored in the LOG_DIAGNOSE preferences as an end time in milliseconds; an
 * empty time gives 1440 minutes, a time of 0 leaves the tag absent, and an unparsable time logs
 * its NumberFormatException message.
 */
package com.netease.evvilix.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.plugin.remotecommand.service.RemoteCmdService;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LogDiagnoseTest extends CommandTestBase {

    private final SharedPreferences times = RuntimeEnvironment.getApplication()
            .getSharedPreferences("LOG_DIAGNOSE", Context.MODE_PRIVATE);

    @Test
    public void openTagsSendAndOthersOnlyWithIsAll() {
        // before and after bracket the command, so for 30 minutes the stored end must lie between
        // before + 1,800,000 and after + 1,800,000 ms.
        long before = System.currentTimeMillis();
        command("7", "[{\"tag\":\"pay\",\"time\":\"30\"},{\"tag\":\"chart\",\"time\":\"\"}]");
        long after = System.currentTimeMillis();

        assertTrue(logs("LOG_DIAGNOSE").get(0).endsWith("log tag(chart) with time() success\n"));
        assertOpenFor(30, before, after, times.getLong("pay", 0));
        assertOpenFor(1440, before, after, times.getLong("chart", 0));
        RemoteCmdService.logDiagnose("chart", "drawn", false);
        RemoteCmdService.logDiagnose("other", "hidden", false);
        RemoteCmdService.logDiagnose("other", "shown", true);
        assertEquals(List.of("drawn"), logs("chart"));
        assertEquals(List.of("shown"), logs("other"));
    }

    @Test
    public void aFilterStoredByAnEarlierStartStaysOpen() {
        // Written straight to preferences 60 s ahead, as an earlier start would leave it;
        // logDiagnose must honour it without any command.
        times.edit().putLong("pay", System.currentTimeMillis() + 60000).commit();

        RemoteCmdService.logDiagnose("pay", "paid", false);

        assertEquals(List.of("paid"), logs("pay"));
    }

    @Test
    public void anExpiredTagIsDroppedAndABadTimeLogsTheError() {
        command("7", "[{\"tag\":\"pay\",\"time\":\"0\"},{\"tag\":\"chart\",\"time\":\"soon\"}]");

        RemoteCmdService.logDiagnose("pay", "late", false);
        assertTrue(logs("pay").isEmpty());
        assertFalse(times.contains("pay"));
        assertTrue(logs("LOG_DIAGNOSE").get(0).endsWith("error occurs with exception(For input string: \"soon\")\n"));
    }

    private static void assertOpenFor(long minutes, long before, long after, long until) {
        assertTrue(until >= before + minutes * 60000 && until <= after + minutes * 60000);
    }
}
