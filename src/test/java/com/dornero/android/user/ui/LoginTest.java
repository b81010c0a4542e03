package com.dornero.android.user.ui;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrinix.BloodyBomb.ld.ShadowLDBloodyBomb;
import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.bean.UserModule;
import com.dornero.android.user.util.AccountStore;
import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.RequestSender;
import com.s1.lib.internal.ServerError;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.DialogTest;
import testutil.Waits;

/** The login screen's jobs, from LDBloodyBomb.doLogin() with the dialog on screen, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLDBloodyBomb.class)
public class LoginTest extends DialogTest<LoginDialog> {
	@Before
	public void setUp() {
		// Each test starts with a fresh LoginDialog; tests that log in must call open() again,
		// because a successful login closes the dialog.
		open();
	}

	@Test
	public void loginWithRegisteredAccount() {
		post("accounts/register", "name", "alice", "password", "secret1");
		type(272, "alice");
		type(273, "");
		// The toast is checked without a wait, so an empty password must be refused on the main
		// thread before any request is sent.
		click(531);
		assertEquals(string("dgc_login_input_empty"), ShadowToast.getTextOfLatestToast());

		type(273, "wrong1");
		click(531);
		// A wrong password waits for the server's error toast and must leave the dialog open for
		// another try.
		Waits.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());

		type(273, "secret1");
		click(531);
		// Success shows up as an engine loginSucceed whose user name starts with "ld_"; the dialog
		// closes, a WelcomeDialog shows, and the account is stored first in AccountStore.
		Waits.until(() -> ShadowLDBloodyBomb.calls.stream().anyMatch(c -> c.startsWith("loginSucceed ld_")));
		assertFalse(dialog.isShowing());
		assertFalse(ShadowLDBloodyBomb.calls.toString().contains("ld_null"));
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof WelcomeDialog && d.isShowing()));
		assertEquals("alice", stored().get(0).username);
	}

	@Test
	public void backOnOtherPagesReturnsToLoginThenCancels() {
		// Back from the register page and from the forgot-password panel must each return to the
		// login page; only back on the login page cancels, reporting loginFail and closing the
		// dialog.
		openRegister();
		dialog.onBackPressed();
		click(530);
		assertTrue(((ViewGroup) dialog.getContentView()).getChildAt(0) instanceof FindBackPwdPanel);
		dialog.onBackPressed();
		assertNotNull(view(531));
		assertTrue(dialog.isShowing());

		dialog.onBackPressed();
		Waits.until(() -> ShadowLDBloodyBomb.calls.contains("loginFail"));
		assertFalse(dialog.isShowing());
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quickLoginKeepsAccountWithPlainPassword() {
		// Quick login creates an account named "D" plus nine digits with a six-digit password;
		// reopening must fill that password as plain text input, so it is visible.
		click(532);
		Waits.until(() -> !dialog.isShowing());
		LedouAccounts quick = stored().get(0);
		assertEquals(LedouAccounts.TYPE_QUICK_LOGIN_ACCOUNT, quick.accountType);
		assertTrue(quick.username.matches("D\\d{9}") && quick.pwd.matches("\\d{6}"));

		open();
		assertEquals(quick.pwd, text(273));
		assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) view(273)).getInputType());
	}

	@Test
	public void registerByNameSuggestsNameOnlyWithoutStoredAccounts() {
		// With no stored account the register page suggests a "D" plus nine digits name; once an
		// account is stored, the second visit leaves the name empty.
		openRegister();
		assertTrue(text(784).matches("D\\d{9}"));
		post("accounts/register", "name", "taken", "password", "pass12");
		type(784, "taken");
		type(785, "pass12");
		click(533);
		Waits.until(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));

		type(784, "bobby");
		click(533);
		Waits.until(() -> !dialog.isShowing());
		assertEquals("bobby", stored().get(0).username);

		open();
		openRegister();
		assertEquals("", text(784));
	}

	@Test
	public void registerByPhoneNeedsTheLatestCode() {
		String mobile = "13900000001";
		openRegister();
		clickText(string("dgc_reg_by_phone"));
		type(7, mobile);
		click(6);
		Waits.until(() -> view(12) != null);
		String first = accounts.lastCode(mobile);
		click(8);
		Waits.until(() -> string("dgc_code_sent").equals(ShadowToast.getTextOfLatestToast()));
		assertNotEquals(first, accounts.lastCode(mobile));

		type(12, first);
		type(11, "pass12");
		click(10);
		Waits.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());

		type(12, accounts.lastCode(mobile));
		type(11, "");
		click(10);
		Waits.until(() -> "账号和密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
		type(11, "pass12");
		click(10);
		Waits.until(() -> !dialog.isShowing());
		assertEquals(mobile, stored().get(0).username);
	}

	@Test
	public void storedAccountsPopupPicksAndRemoves() {
		// The popup button is hidden with no stored accounts; after two logins it shows, and the
		// name field holds the latest login, "second".
		assertEquals(View.GONE, view(1040).getVisibility());
		post("accounts/register", "name", "first", "password", "pass11");
		post("accounts/register", "name", "second", "password", "pass22");
		login("first", "pass11");
		open();
		login("second", "pass22");
		open();
		assertEquals(View.VISIBLE, view(1040).getVisibility());
		assertEquals("second", text(272));

		click(1040);
		assertTrue(dialog.accountPopup.isShowing());
		ListView list = (ListView) dialog.accountPopup.getContentView();
		assertEquals(2, list.getAdapter().getCount());
		// Picking row 1, the earlier login, fills both fields with its name and password and
		// closes the popup; the second child of row 0 is its remove control.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("first", text(272));
		assertEquals("pass11", text(273));
		assertFalse(dialog.accountPopup.isShowing());

		((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("first", stored().get(0).username);
		assertEquals(1, stored().size());
	}

	/**
	 * Compares with the dialog shown before doLogin so a LoginDialog from an earlier open() is not
	 * taken for the new one.
	 */
	private LoginDialog open() {
		Dialog before = ShadowDialog.getLatestDialog();
		activity.doLogin();
		Waits.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof LoginDialog);
		return dialog = (LoginDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps the registration module's icon on the login page. */
	private void openRegister() {
		// Clicks every touchable tagged with a UserModule, so if several carry one, all are
		// clicked in order.
		for (View v : dialog.getContentView().getTouchables()) {
			if (v.getTag() instanceof UserModule) v.performClick();
		}
	}

	private void login(String name, String pwd) {
		type(272, name);
		type(273, pwd);
		click(531);
		Waits.until(() -> !dialog.isShowing());
	}

	/**
	 * Reads the AccountStore singleton, which Waits.reset() clears before each test, so index 0 is
	 * the most recent login of this test.
	 */
	private List<LedouAccounts> stored() {
		return AccountStore.getInstance().getAccounts();
	}

	private void click(int id) {
		view(id).performClick();
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void clickText(String text) {
		for (View v : dialog.getContentView().getTouchables()) {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) v.performClick();
		}
	}

	/**
	 * Builds the form from alternating key and value arguments, so an odd count throws; the
	 * one-element array lets the callback set a flag the wait can see, and any server error fails
	 * the test.
	 */
	private static void post(String path, String... kv) {
		HashMap<String, String> fields = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) fields.put(kv[i], kv[i + 1]);
		final boolean[] done = new boolean[1];
		RequestSender.send("POST", path, fields, 0, null, new RequestCallback() {
			public void onError(ServerError error) { fail(error.msg); }
			public void onProtectInfo(Object result) { done[0] = true; }
		});
		Waits.until(() -> done[0]);
	}
}
