/*
 * Answers remote reads of stored preferences for the key .exchangeaccountList. It returns the
 * stored account JSON with personal fields overwritten by *****. onReadIni calls
 * sanitizedAccountsJson, which reads the raw string through readPref, parses it into NPMAccounts
 * (or wraps a bare account list in one), overwrites the sensitive fields and serialises the
 * result. Writes and removals return null without touching storage.
 */
package com.netease.evvilix.command.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.evvilix.command.model.JsonSerializer;
import com.netease.evvilix.command.model.NPMAccounts;
import com.netease.evvilix.command.model.NPMExchangeAccount;
import com.netease.plugin.remotecmd.core.CoreBus;

import java.io.StringReader;
import java.util.List;

/**
 * ini文件相关的诊断操作处理
 *
 */
public class IniDiagnoseHandler implements CoreBus.OnIniDiagnose {

	private Context context;

	public IniDiagnoseHandler(Context context) {
		this.context = context;
	}

	/**
	 * Any other key returns null. For the account key, the caller always gets text: "" from the
	 * helper becomes a no-info message, and null or a thrown error becomes an error message.
	 */
	@Override
	public String onReadIni(String pref, String key) {

		String json = null;
		try {
			if (".exchangeaccountList".equals(key)) {
				json = sanitizedAccountsJson();
				if ("".equals(json)) {
					return "no info of .exchangeaccountList";
				} else if (json == null) {
					return "error on CustomIniFilter onReadIni";
				}
			}
		} catch (Throwable t) {
			return "error on CustomIniFilter onReadIni";
		}

		return json;
	}

	@Override
	public String onWriteIni(String pref, String key, String value,
			String valueType) {
		return null;
	}

	@Override
	public String onRemoveIni(String pref, String key) {
		return null;
	}

	/*
	 * Reads the stored account list and masks its sensitive fields.
	 * Returns "" when nothing is stored and null on failure.
	 */
	private String sanitizedAccountsJson() {

		// A null preference name makes readPref use the default shared preferences.
		String json = readPref(null, ".exchangeaccountList");
		if ("".equals(json)) {
			return "";
		}

		if (json == null) {
			return null;
		}

		NPMAccounts accounts = null;
		// deserializeFrankly throws instead of returning null. So a stored JSON array reaches the
		// fallback below, which parses it as a list of accounts and wraps it. If that parse fails
		// as well, the list is null and only the top-level fields get masked.
		try {
			accounts = JsonSerializer.getInstance().deserializeFrankly(new StringReader(json),
					NPMAccounts.class);
		} catch (Exception e) {
			accounts = new NPMAccounts();
			List<NPMExchangeAccount> list = null;

			try {
				list = (List<NPMExchangeAccount>) JsonSerializer.getInstance()
						.deserialize(json, List.class,
								NPMExchangeAccount.class);
			} catch (Exception e1) {
			}
			accounts.setAccountList(list);
		}

		// A stored JSON null parses to null. A failed object parse throws and ends in the catch above.
		if (accounts == null) {
			return null;
		}

		accounts.setCertNo("*****");
		accounts.setCertNoEncry("*****");
		accounts.setRealname("*****");
		if (accounts.getAccountList() == null) {
			return serializeAccounts(accounts);
		}

		// Each sensitive field of NPMExchangeAccount must be set here. A field left out is
		// serialised as stored.
		for (NPMExchangeAccount acnt : accounts.getAccountList()) {
			acnt.setFirmId("*****");
			acnt.setInitPass("*****");
			acnt.setRealname("*****");
			acnt.setCertNo("*****");
			acnt.setCertNoEncry("*****");
			acnt.setBankCardNo("*****");
			acnt.setBankCardNoEncry("*****");
			acnt.setBankCardNoMD5("*****");
			acnt.setMobile("*****");
			acnt.setMobileEncry("*****");
		}

		return serializeAccounts(accounts);

	}

	private String serializeAccounts(NPMAccounts accounts) {
		try {
			return JsonSerializer.getInstance().serialize(accounts);
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Returns null when the context or key is missing, or on any exception. Returns "" when the
	 * key is absent. Otherwise it returns String.valueOf of the stored value, so an int preference
	 * comes back as decimal text.
	 */
	private String readPref(String prefName, String key) {
		try {
			if (this.context == null || TextUtils.isEmpty(key)) {
				return null;
			}

			SharedPreferences sp;
			if (TextUtils.isEmpty(prefName)) {
				sp = PreferenceManager.getDefaultSharedPreferences(this.context);
			} else {
				sp = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
			}

			if (sp != null) {

				Object obj = sp.getAll().get(key);

				return (obj == null ? "" : String.valueOf(obj));
			}
		} catch (Exception e) {
		}

		return null;
	}

}
