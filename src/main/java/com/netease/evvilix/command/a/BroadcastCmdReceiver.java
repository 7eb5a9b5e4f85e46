/*
 * Turns negative-numbered remote commands into local broadcasts. onReceiveCmd picks a handler by
 * command number; the handler parses the params string as a JSON array, reads fields from its
 * first object, and sends an Intent through the context given at construction.
 */
package com.netease.evvilix.command.a;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.plugin.remotecmd.core.CoreBus;
import com.netease.plugin.remotecmd.core.RemoteCmdEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class BroadcastCmdReceiver implements CoreBus.OnReceiveCmd {

	private Context context;

	public BroadcastCmdReceiver(Context context) {
		this.context = context;
	}

	/**
	 * Only -1 and -2 are handled. Zero, positive and other negative values fall through and do
	 * nothing.
	 */
	@Override
	public void onReceiveCmd(RemoteCmdEvent event) {
		if (event.getCommand() < 0) {
			switch (event.getCommand()) {
			case -1:
				handleChartDbSwitch(event);
				break;

			case -2:
				handleDnsDirectIp(event);
				break;
			}
		}
	}

	/**
	 * For example, params [{"map":"x"}] sends the dns_direct_ip action with extra map="x". A
	 * missing or empty map key, a non-object first element or a parse error sends nothing, because
	 * optString gives "" for absent keys and exceptions are swallowed.
	 */
	private void handleDnsDirectIp(RemoteCmdEvent event) {
		String param = event.getParams();
		if (context != null) {
			try {
				JSONArray params = new JSONArray(param);
				JSONObject bean = params.optJSONObject(0);
				if (bean != null) {
					String map = bean.optString("map");
					if (!TextUtils.isEmpty(map)) {
						Intent i = new Intent();
						i.setAction("com.netease.evvilix.action.dns_direct_ip");
						i.putExtra("map", map);
						context.sendBroadcast(i);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	private void handleChartDbSwitch(RemoteCmdEvent event) {
		String param = event.getParams();
		if (context != null) {
			try {
				JSONArray params = new JSONArray(param);
				JSONObject bean = params.optJSONObject(0);
				if (bean != null) {
					String dbSwitch = bean.optString("switch");
					// version is sent even when empty, since optString returns "" for an absent
					// key. Only the switch value decides whether the broadcast goes out.
					String version = bean.optString("version");
					if (!TextUtils.isEmpty(dbSwitch)) {
						Intent i = new Intent();
						i.setAction("com.netease.evvilix.action.chart_db_switch");
						i.putExtra("ChartDBSwitch", dbSwitch);
						i.putExtra("ChartDBVersion", version);
						context.sendBroadcast(i);
					}
				}
			} catch (Exception e) {
			}
		}
	}

}
