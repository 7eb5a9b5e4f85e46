package com.netease.evvilix.command;

import com.netease.plugin.remotecommand.service.RemoteCmdService;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each test starts the app from the manifest, as a new process would. */
@RunWith(RobolectricTestRunner.class)
public abstract class CommandTestBase {

    /** Drops what the last start left in static fields, as the end of its process would. */
    @After
    public void endProcess() throws ReflectiveOperationException {
        clear("org.elteria.apkplug.framework.FrameworkFactory", "framework");
        clear("com.netease.plugin.remotecmd.core.cmdhandler.DelayKill", "instance");
        clear("com.netease.plugin.remotecmd.core.cmdhandler.LogDiagnose", "instance");
    }

    private static void clear(String className, String fieldName) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void command(String command, String params) {
        RemoteCmdService.handleCmd("{\"command\":\"" + command + "\",\"params\":" + params + "}");
    }

    /** The texts that MobileAnalysis received under the tag, decoded. */
    protected static List<String> logs(String tag) {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(RemoteCmdService.getProductId() + "_android_" + tag)) {
            texts.add(text(item));
        }
        return texts;
    }

    /** The text of a log sent through Tools.sendLog, without the device id, decoded. */
    protected static String text(ShadowLog.LogItem item) {
        return URLDecoder.decode(item.msg.substring(item.msg.indexOf("::_::") + 5), StandardCharsets.UTF_8);
    }
}
