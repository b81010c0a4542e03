package com.dornero.android.user.widget;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The login window's size: a square of nine tenths of the screen's short side. */
public class DialogSize {
	public int width;
	public int height;

	public DialogSize(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		width = Math.min(dm.widthPixels, dm.heightPixels) * 9 / 10;
		height = width;
	}
}
