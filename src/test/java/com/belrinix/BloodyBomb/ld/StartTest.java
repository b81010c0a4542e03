package com.belrinix.BloodyBomb.ld;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;
import testutil.Waits;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLDBloodyBomb.class)
public class StartTest {
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		Waits.reset();
		ShadowLDBloodyBomb.calls.clear();
		server = new PlatformServer("1.0.0");
		int port = server.start();
		// The game runs in production mode: the proxy brings the production address to the stand-in.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	@Test
	public void startActivatesTheGameSilently() {
		Robolectric.buildActivity(LDBloodyBomb.class).setup();

		final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		Waits.until(() -> server.requests("/json_activate.do") == 1 && tasks.getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ShadowLDBloodyBomb.calls.contains("init 2001 1001"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
