package testutil;

import com.belrinix.BloodyBomb.ld.LDBloodyBomb;
import com.belrinix.BloodyBomb.ld.ShadowLDBloodyBomb;
import com.s1.lib.internal.RequestSender;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import standin.AccountServer;
import standin.PlatformServer;

/**
 * Starts the game's activity, LDBloodyBomb, against the platform and account stand-ins, and stops them after each test.
 * Subclasses run under Robolectric with {@code @Config(shadows = ShadowLDBloodyBomb.class)}.
 */
public abstract class GameTest {
	protected PlatformServer platform;
	protected AccountServer accounts;
	protected LDBloodyBomb activity;

	@Before
	public void startGame() throws Exception {
		// Runs first so no singleton or engine call from an earlier test is seen by the activity
		// built below.
		Waits.reset();
		ShadowLDBloodyBomb.calls.clear();
		platform = usePlatform("1.0.0");
		accounts = new AccountServer();
		RequestSender.baseUrl = "http://127.0.0.1:" + accounts.start() + "/";
		activity = Robolectric.buildActivity(LDBloodyBomb.class).setup().get();
	}

	@After
	public void stopServers() {
		// The proxy properties are global to the JVM, so they are removed before the next test
		// sets its own.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		platform.stop();
		accounts.stop();
	}

	/**
	 * Starts a platform stand-in at the given current version. The game runs in production mode:
	 * the proxy brings the production address to the stand-in.
	 */
	protected static PlatformServer usePlatform(String version) throws Exception {
		PlatformServer server = new PlatformServer(version);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.start()));
		return server;
	}
}
