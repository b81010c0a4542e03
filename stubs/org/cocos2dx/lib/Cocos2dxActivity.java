// Stands in for the game engine's Java side: the activity that hosts the engine's view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class Cocos2dxActivity extends Activity {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
		if (this instanceof EJRendererListener) {
			// The renderer reports its surface once the view is up, after onCreate has returned.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					((EJRendererListener) Cocos2dxActivity.this).onCreateCallback();
				}
			});
		}
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	// No GL thread here: the task runs on the UI thread.
	public void runOnGLThread(Runnable task) {
		mainHandler.post(task);
	}

	public int getMetaDataInt(String name) {
		try {
			return getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getInt(name);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
