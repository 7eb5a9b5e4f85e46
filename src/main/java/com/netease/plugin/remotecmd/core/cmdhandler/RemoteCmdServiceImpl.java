/*
 * The RemoteCmdService subclass that CoreBus.init registers. It turns each incoming command JSON
 * into a RemoteCmdEvent and lets the host listener see it. It then dispatches on the command
 * number to the handler classes in this package. Log and network diagnosis requests go straight to
 * the LogDiagnose and NetDiagnose singletons.
 */
package com.netease.plugin.remotecmd.core.cmdhandler;

import com.netease.plugin.remotecmd.core.CoreBus;
import com.netease.plugin.remotecmd.core.RemoteCmdEvent;
import com.netease.plugin.remotecommand.service.RemoteCmdService;

public class RemoteCmdServiceImpl extends RemoteCmdService {

    /**
     * Values carried in the JSON "command" field; each number from 1 to 8 has its own case in
     * handleCmdImpl.
     */
    private static final int DELAY_KILL = 1;
    private static final int NET_DIAGNOSE = 2;
    private static final int REMOVE_INI = 3;
    private static final int READ_INI = 4;
    private static final int UPDATE_INI = 5;
    private static final int UPDATE_PLUGIN = 6;
    private static final int LOG_DIAGNOSE = 7;
    private static final int EXEC_SQL = 8;

    /**
     * Called by CoreBus.init once the application is set, so any stored exit message is reported
     * and activity tracking begins.
     */
    public static void delayKillCheck() {
        DelayKill.getInstance().check();
    }

    @Override
    protected void handleCmdImpl(String json) {
        RemoteCmdEvent cmdEvent = new RemoteCmdEvent(json);
        // The listener sees every event before dispatch, including ones with command -1 or an
        // unknown number; those then match no case and nothing more happens.
        CoreBus.onReceiveCmd(cmdEvent);
        switch (cmdEvent.getCommand()) {
            case DELAY_KILL:
                DelayKill.getInstance().exe();
                break;
            case NET_DIAGNOSE:
                NetDiagnose.execParams(cmdEvent.getParams());
                break;
            case REMOVE_INI:
                IniTools.removeIni(cmdEvent.getParams());
                break;
            case READ_INI:
                IniTools.readIni(cmdEvent.getParams());
                break;
            case UPDATE_INI:
                IniTools.writeIni(cmdEvent.getParams());
                break;
            case UPDATE_PLUGIN:
                UpdatePlugin.doUpdatePlugin(cmdEvent.getParams());
                break;
            case LOG_DIAGNOSE:
                LogDiagnose.getInstance().logDiagnose(cmdEvent.getParams());
                break;
            case EXEC_SQL:
                ExecSql.doExecSql(cmdEvent.getParams());
                break;
        }
    }

    @Override
    protected void logDiagnoseImpl(CharSequence tag, CharSequence msg, boolean isAll) {
        LogDiagnose.getInstance().log(tag, msg, isAll);
    }

    @Override
    protected void netDiagnoseImpl(String domain) {
        NetDiagnose.getInstance().exe(domain);
    }
}
