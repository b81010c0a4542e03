/*
 * Carries out the login dialog's network work as a single shared instance. Skynet.showLoginView
 * calls attach for each new dialog; login then posts the fields, and on success saves the account,
 * closes the dialog, shows the welcome page and passes the ids to the game's listener.
 * ClickHandler handles the forgot-password link and the phone registration steps: send a code,
 * resend it, then register with code and password.
 */
package com.dornero.android.user.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornero.android.Skynet;
import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.bean.LoginReply;
import com.dornero.android.user.ui.LoginDialog;
import com.dornero.android.user.util.AccountStore;
import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.RequestSender;
import com.s1.lib.internal.ServerError;

import java.util.HashMap;

/** Runs the login screen's requests for the dialog that Skynet has opened. */
public class LoginController {
	private static LoginController instance;

	private final UserPlugin userPlugin;
	private final ClickHandler clickHandler = new ClickHandler();
	private LoginDialog dialog;
	private Skynet.LoginListener listener;
	private String appId;

	private LoginController(UserPlugin userPlugin) {
		this.userPlugin = userPlugin;
	}

	/**
	 * The plugin given on the first call is kept; later arguments are ignored.
	 */
	public static LoginController getInstance(UserPlugin userPlugin) {
		if (instance == null) {
			instance = new LoginController(userPlugin);
		}
		return instance;
	}

	public ClickHandler getClickHandler() {
		return clickHandler;
	}

	/**
	 * Replies read dialog, listener and appId when they arrive, so a reply to an earlier request
	 * reaches whatever dialog is attached by then.
	 */
	public void attach(LoginDialog dialog, Skynet.LoginListener listener, String appId) {
		this.dialog = dialog;
		this.listener = listener;
		this.appId = appId;
	}

	/**
	 * Sends a login or registration. On success the account is kept first in the store, the dialog
	 * closes, the welcome shows and the game hears of the login; on error the server's message is
	 * shown and the dialog stays.
	 */
	public void login(String path, HashMap<String, String> fields, final int accountType) {
		// The password is taken from the sent fields because LoginReply carries none; the saved
		// account pairs it with the name the server returns.
		final String pwd = fields.get("password");
		RequestSender.send("POST", path, fields, 0, LoginReply.class, new RequestCallback() {
			@Override
			public void onError(ServerError error) {
				userPlugin.makeToast(error.toString());
			}

			@Override
			public void onProtectInfo(Object result) {
				LoginReply reply = (LoginReply) result;
				AccountStore.getInstance().save(new LedouAccounts(reply.name, pwd, accountType));
				dialog.dismiss();
				dialog.gotoWelcomePage();
				Bundle bundle = new Bundle();
				bundle.putString("playeid", reply.playeid);
				bundle.putString("game_id", appId);
				bundle.putString("open_id", reply.open_id);
				bundle.putString("session_id", reply.session_id);
				listener.onUserLoggedIn(bundle);
			}
		});
	}

	/** Serves the forgot-password link and the buttons of the phone registration. */
	public class ClickHandler implements View.OnClickListener {
		private String mobile;

		/** A phone registration left for the login page starts again from the number. */
		public void onLoginPageShown() {
			mobile = null;
		}

		@Override
		public void onClick(View v) {
			// Ids: 530 forgot password, 6 send a code to the number in field 7, 8 resend, 10
			// register with the code in field 12 and the password in field 11.
			switch (v.getId()) {
			case 530:
				dialog.switchFindPwdPage();
				break;
			case 6:
				// The number is kept so resend and registration use the one the code went to, even
				// if the field is edited afterwards.
				mobile = input(7);
				sendCode(true);
				break;
			case 8:
				sendCode(false);
				break;
			case 10:
				HashMap<String, String> fields = new HashMap<String, String>();
				fields.put("mobile", mobile);
				fields.put("code", input(12));
				fields.put("password", input(11));
				// Phone accounts are saved as common, so their password isn't shown in plain text.
				login("accounts/registerByPhone", fields, LedouAccounts.TYPE_COMMON_LOGIN_ACCOUNT);
				break;
			}
		}

		private String input(int id) {
			// Trimmed, so " abc " becomes "abc"; the id must name a TextView in the dialog.
			return ((TextView) dialog.findViewById(id)).getText().toString().trim();
		}

		/** The first code opens the code page; a new one is only announced. */
		private void sendCode(final boolean first) {
			HashMap<String, String> fields = new HashMap<String, String>();
			fields.put("mobile", mobile);
			// No reply class is given; only success or error is used.
			RequestSender.send("POST", "accounts/sendCode", fields, 0, null, new RequestCallback() {
				@Override
				public void onError(ServerError error) {
					userPlugin.makeToast(error.toString());
				}

				@Override
				public void onProtectInfo(Object result) {
					if (first) {
						dialog.switchRegPageByPhone();
					} else {
						userPlugin.makeToast(userPlugin.getString("dgc_code_sent"));
					}
				}
			});
		}
	}
}
