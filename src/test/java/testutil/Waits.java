/*
 * Polls a condition while running main-looper work that background threads posted, failing the
 * test after five seconds, and resets app singletons by reflection so each test starts clean.
 */
package testutil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Waits for work on background threads and clears the app's singletons between tests. */
public final class Waits {
	private static final String[] SINGLETONS = {
		"com.bw.gamecomb.ledou.GameCombSDK", "com.bw.gamecomb.MessageCenter", "com.bw.gamecomb.lite.SdkConfig",
		"com.dornero.android.user.impl.UserPlugin", "com.dornero.android.user.impl.LoginController",
		"com.dornero.android.user.util.AccountStore" };

	/**
	 * Each round drains the main looper first, so callbacks posted there run before the check;
	 * then it sleeps 10 ms, and fails only after the five-second deadline has passed.
	 */
	public static void until(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("condition not met in 5 s");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Sets each class's static "instance" field to null; a missing class or field throws, which
	 * fails the test's setup.
	 */
	public static void reset() throws Exception {
		for (String name : SINGLETONS) {
			Field f = Class.forName(name).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}
}
