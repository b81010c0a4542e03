/*
 * Lazily built single instance that Skynet.initialize fills with the activity and resource
 * manager; toasts, strings, drawables and the UiTool all go through those. getString and
 * getDrawable throw NullPointerException before init.
 */
package com.dornero.android.user.impl;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.dornero.android.user.util.UiTool;
import com.s1.lib.internal.ResourceManager;

/** Holds the game's activity and the login screen's resources; Skynet.initialize fills it. */
public class UserPlugin {
	private static UserPlugin instance;

	private Activity activity;
	private ResourceManager resourceManager;
	private UiTool uiTool;

	public static UserPlugin getInstance() {
		if (instance == null) {
			instance = new UserPlugin();
		}
		return instance;
	}

	public void init(Activity activity, ResourceManager resourceManager) {
		this.activity = activity;
		this.resourceManager = resourceManager;
		// Clearing uiTool makes the next getUiTool build one for the new activity instead of
		// reusing the old one.
		this.uiTool = null;
	}

	public Activity getActivity() {
		return activity;
	}

	public void makeToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	public String getString(String name) {
		return resourceManager.getString(name);
	}

	public Drawable getDrawable(String name) {
		return resourceManager.getDrawable(name);
	}

	public UiTool getUiTool() {
		// Built on first use and then shared until the next init.
		if (uiTool == null) {
			uiTool = new UiTool(activity, this);
		}
		return uiTool;
	}
}
