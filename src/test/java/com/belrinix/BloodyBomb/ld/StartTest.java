package com.belrinix.BloodyBomb.ld;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testutil.GameTest;
import testutil.Waits;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLDBloodyBomb.class)
public class StartTest extends GameTest {
	@Test
	public void startActivatesTheGameSilently() {
		// GameTest has started LDBloodyBomb.
		final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Waits until the activation request has arrived and no AsyncTask pool thread is busy, so
		// the background work is over; the next line then runs whatever it left on the main looper
		// before the asserts.
		Waits.until(() -> platform.requests("/json_activate.do") == 1 && tasks.getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ShadowLDBloodyBomb.calls.contains("init 2001 1001"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
