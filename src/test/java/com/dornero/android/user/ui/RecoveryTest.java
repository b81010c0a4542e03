package com.dornero.android.user.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrinix.BloodyBomb.ld.ShadowLDBloodyBomb;
import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.RequestSender;
import com.s1.lib.internal.ServerError;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.DialogTest;
import testutil.Waits;

/** Password recovery from the login screen's "forgot password", against the account stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLDBloodyBomb.class)
public class RecoveryTest extends DialogTest<Dialog> {
	@Before
	public void setUp() {
		// Waits for a dialog that contains view 530, which forgot() clicks to reach the recovery
		// page.
		activity.doLogin();
		Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(530) != null);
		dialog = ShadowDialog.getLatestDialog();
	}

	@Test
	public void noPhoneNoQuestionShowsServiceTipAndBackReturns() {
		post("accounts/register", "name", "plainuser", "password", "old123");
		// An account with no phone or question gets a tip holding the service contact string, and
		// its back view returns to the name entry page.
		forgot("plainuser");
		Waits.until(() -> view(10122) != null);
		assertTrue(((TextView) view(10122)).getText().toString().contains(string("dgc_find_back_kf_mobile")));
		view(10123).performClick();
		assertNotNull(view(10119));
		assertNotNull(view(10121));
	}

	@Test
	public void phoneCodeStepResetsOnlyWithTheRightCode() {
		String mobile = "13800000001";
		post("accounts/sendCode", "mobile", mobile);
		String first = accounts.lastCode(mobile);
		post("accounts/registerByPhone", "mobile", mobile, "code", first, "password", "old123");
		forgot(mobile);
		Waits.until(() -> view(10106) != null && !first.equals(accounts.lastCode(mobile)));
		TextView getCode = (TextView) view(10106);
		assertFalse(getCode.isEnabled());
		String shown = getCode.getText().toString();
		assertTrue(shown.contains("60"));
		// idleFor advances the paused main looper's clock, running the countdown's delayed posts
		// at once: 60 becomes 59 after one second and the button is enabled again after sixty
		// more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(getCode.getText().toString().contains("59"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(getCode.isEnabled());

		// Appending "9" makes the code wrong; the toast is reset first so the wait sees a new
		// toast, and the page must stay.
		type(10126, accounts.lastCode(mobile) + "9");
		type(10130, "new456");
		ShadowToast.reset();
		view(10129).performClick();
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertNotNull(view(10129));

		type(10126, accounts.lastCode(mobile));
		view(10129).performClick();
		waitResetAndLogin(mobile, "new456");
	}

	@Test
	public void nameAccountResetsByCodeSentToItsBoundPhone() {
		String mobile = "13712345678";
		post("accounts/register", "name", "lumen88", "password", "old123");
		accounts.setProtect("lumen88", mobile, "", "");
		forgot("lumen88");
		Waits.until(() -> view(10129) != null && accounts.lastCode(mobile) != null);
		type(10126, accounts.lastCode(mobile));
		type(10130, "");
		ShadowToast.reset();
		view(10129).performClick();
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		// post returns the reply object, a String on success and a ServerError otherwise, so the
		// old password still working proves the empty new password was refused.
		assertTrue(post("accounts/login", "name", "lumen88", "password", "old123") instanceof String);

		type(10130, "new456");
		view(10129).performClick();
		waitResetAndLogin("lumen88", "new456");
	}

	@Test
	public void malformedPhoneIsRefusedWithoutRequest() {
		post("accounts/register", "name", "oddphone", "password", "old123");
		// "12345" is not a valid phone number, so the page must refuse it with a toast, keep the
		// send view enabled and record no code.
		accounts.setProtect("oddphone", "12345", "", "");
		forgot("oddphone");
		Waits.until(() -> string("dgc_error_phone_number").equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(view(10106).isEnabled());
		assertTrue(TextUtils.isEmpty(accounts.lastCode("12345")));
	}

	@Test
	public void securityQuestionResetsOnlyWithTheRightAnswer() {
		post("accounts/register", "name", "quser", "password", "old123");
		accounts.setProtect("quser", "", "my first school?", "sunshine");
		forgot("quser");
		Waits.until(() -> view(10128) != null);
		// The question sits in the second child of one container and the answer field in the
		// second child of another; a wrong answer keeps the page, the right one resets.
		assertEquals("my first school?", ((TextView) ((ViewGroup) view(10115)).getChildAt(1)).getText().toString());
		EditText answer = (EditText) ((ViewGroup) view(10117)).getChildAt(1);

		answer.setText("rain");
		type(10127, "new456");
		ShadowToast.reset();
		view(10128).performClick();
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertNotNull(view(10128));

		answer.setText("sunshine");
		view(10128).performClick();
		waitResetAndLogin("quser", "new456");
	}

	@Test
	public void emptyOrUnknownNameIsRefused() {
		// An empty name is refused at once with no wait, while an unknown name waits for the
		// server's toast and stays on the name page.
		view(530).performClick();
		view(10121).performClick();
		assertEquals(string("dgc_find_back_name_empty"), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		forgot("nobody");
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertNotNull(view(10119));
	}

	private void waitResetAndLogin(String name, String password) {
		Waits.until(() -> string("dgc_find_back_pwd_success").equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(view(530));
		assertTrue(post("accounts/login", "name", name, "password", password) instanceof String);
	}

	/**
	 * Opens the recovery page only when its name field is absent, so it can be called again while
	 * the page is already shown.
	 */
	private void forgot(String name) {
		if (view(10119) == null) view(530).performClick();
		type(10119, name);
		view(10121).performClick();
	}

	/**
	 * Unlike LoginTest's post, this one returns either the result or the ServerError so tests can
	 * tell a refused request from an accepted one.
	 */
	private static Object post(String path, String... kv) {
		HashMap<String, String> fields = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) fields.put(kv[i], kv[i + 1]);
		final Object[] reply = new Object[1];
		RequestSender.send("POST", path, fields, 0, null, new RequestCallback() {
			public void onError(ServerError error) { reply[0] = error; }
			public void onProtectInfo(Object result) { reply[0] = result; }
		});
		Waits.until(() -> reply[0] != null);
		return reply[0];
	}
}
