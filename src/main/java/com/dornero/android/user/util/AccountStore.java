package com.dornero.android.user.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.impl.UserPlugin;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

/** The accounts kept on the device, newest first, in the activity's preferences. */
public class AccountStore {
	private static AccountStore instance;

	private final SharedPreferences prefs;
	private final Gson gson = new Gson();

	private AccountStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static AccountStore getInstance() {
		if (instance == null) {
			instance = new AccountStore(UserPlugin.getInstance().getActivity().getSharedPreferences("dgc_accounts", Context.MODE_PRIVATE));
		}
		return instance;
	}

	public List<LedouAccounts> getAccounts() {
		return gson.fromJson(prefs.getString("accounts", "[]"), new TypeToken<List<LedouAccounts>>() {}.getType());
	}

	/** Puts the account first, in place of any earlier one of the same name. */
	public void save(LedouAccounts account) {
		List<LedouAccounts> accounts = getAccounts();
		drop(accounts, account.username);
		accounts.add(0, account);
		prefs.edit().putString("accounts", gson.toJson(accounts)).commit();
	}

	public void remove(String username) {
		List<LedouAccounts> accounts = getAccounts();
		drop(accounts, username);
		prefs.edit().putString("accounts", gson.toJson(accounts)).commit();
	}

	private static void drop(List<LedouAccounts> accounts, String username) {
		for (Iterator<LedouAccounts> it = accounts.iterator(); it.hasNext();) {
			if (it.next().username.equals(username)) it.remove();
		}
	}
}
