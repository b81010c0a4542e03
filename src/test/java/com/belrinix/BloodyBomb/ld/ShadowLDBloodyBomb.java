/*
 * Robolectric shadow of LDBloodyBomb that replaces its five native engine entry points with bodies
 * that add one readable line per call, with its arguments, to a shared static list, so tests can
 * assert which engine calls the activity made.
 */
package com.belrinix.BloodyBomb.ld;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Records the calls into the game's native engine, which is not part of this build. */
@Implements(LDBloodyBomb.class)
public class ShadowLDBloodyBomb extends ShadowActivity {
	/**
	 * Static, so it is shared by every activity instance and thread; GameTest clears it before
	 * each test, and the copy-on-write list lets background threads add lines while a test's wait
	 * loop streams or searches it.
	 */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	@Implementation
	protected void nativeInit(int channelId, int gameId) {
		calls.add("init " + channelId + " " + gameId);
	}

	@Implementation
	protected void nativeLoginSucceed(String gcUserName, int userNumId, String sign) {
		calls.add("loginSucceed " + gcUserName + " " + userNumId + " " + sign);
	}

	@Implementation
	protected void nativeLoginFail() {
		calls.add("loginFail");
	}

	@Implementation
	protected void nativeChargeSucceed() {
		calls.add("chargeSucceed");
	}

	@Implementation
	protected void nativeChargeFail() {
		calls.add("chargeFail");
	}
}
