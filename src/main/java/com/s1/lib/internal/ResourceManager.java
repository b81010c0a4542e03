package com.s1.lib.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Strings come from the app's string resources by name, pictures from the assets folder given
 * here.
 */
public class ResourceManager {
	private final Context context;
	private final String assetDir;

	public ResourceManager(Context context, String assetDir) {
		this.context = context;
		this.assetDir = assetDir;
	}

	public String getString(String name) {
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}

	public Drawable getDrawable(String fileName) {
		try {
			InputStream in = context.getAssets().open(assetDir + "/" + fileName);
			try {
				return Drawable.createFromStream(in, fileName);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
