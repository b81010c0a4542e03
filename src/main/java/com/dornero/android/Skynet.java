/*
 * Entry point of the platform: initialize must run first, keeping the settings, building the
 * shared ResourceManager and handing the activity and resources to UserPlugin. showLoginView then
 * builds a LoginDialog, points the single LoginController at it with the listener and app id, and
 * shows it; showChargePage hands its arguments to ChargePage.open unchanged.
 */
package com.dornero.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dornero.android.user.bean.UserModule;
import com.dornero.android.user.impl.LoginController;
import com.dornero.android.user.impl.UserPlugin;
import com.dornero.android.user.ui.LoginDialog;
import com.s1.lib.internal.ResourceManager;

import java.util.Collections;

/** The platform's entry: its login screen and its charge page. */
public final class Skynet {
	private static SkynetSettings settings;
	private static ResourceManager resourceManager;

	public interface LoginListener {
		void onUserLoggedIn(Bundle bundle);

		void onLoginCanceled();
	}

	public interface ChargeCallback {
		void onOrderCreated(String productName, String price, String orderId);

		void onChargePageFinished();
	}

	public static void initialize(Activity activity, SkynetSettings skynetSettings) {
		settings = skynetSettings;
		resourceManager = new ResourceManager(activity, "dgc");
		UserPlugin.getInstance().init(activity, resourceManager);
	}

	public static void showLoginView(Activity activity, String gameServer, final LoginListener listener) {
		LoginDialog dialog = new LoginDialog(activity);
		// Every new dialog re-attaches the shared controller, so replies go to this dialog and
		// listener; settings is null if initialize hasn't run, which makes this line throw.
		LoginController.getInstance(UserPlugin.getInstance()).attach(dialog, listener, settings.appId);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				listener.onLoginCanceled();
			}
		});
		// One module: the register icon, which opens dialog page 2.
		dialog.setParams(resourceManager, Collections.singletonList(new UserModule("dgc_module_register.png", 2)), "dgc");
		dialog.show();
	}

	public static void showChargePage(int amount, String productName, String orderId, String serverId, ChargeCallback callback) {
		standin.ChargePage.open(amount, productName, orderId, serverId, callback);
	}
}
