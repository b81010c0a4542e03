package com.belrinix.BloodyBomb.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.bw.gamecomb.MessageCenter;
import com.bw.gamecomb.lite.ui.GcWebDialog;
import com.dornero.android.Skynet;
import com.dornero.android.user.impl.LoginController;
import com.dornero.android.user.ui.LoginDialog;
import com.google.gson.Gson;
import com.s1.lib.internal.RequestSender;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ChargePage;
import testutil.GameTest;
import testutil.Waits;

/** The jobs the game's native code asks of the SDK, run from LDBloodyBomb against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLDBloodyBomb.class)
public class SdkJobsTest extends GameTest {
	private String openId;

	@Before
	public void setUp() {
		drain();
	}

	/** Runs the main looper until every AsyncTask queued so far has delivered its result. */
	private static void drain() {
		shadowOf(Looper.getMainLooper()).idle();
		final AtomicBoolean done = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						done.set(true);
					}
				});
			}
		});
		Waits.until(done::get);
	}

	private void login() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(RequestSender.baseUrl + "accounts/register").openConnection();
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write("name=player1&password=secret1".getBytes("UTF-8"));
		out.close();
		Map<?, ?> reply = new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"), Map.class);
		openId = (String) reply.get("open_id");

		activity.doLogin();
		Waits.until(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(272)).setText("player1");
		((EditText) dialog.findViewById(273)).setText("secret1");
		dialog.findViewById(531).performClick();
		Waits.until(() -> !ShadowLDBloodyBomb.calls.isEmpty() && last().startsWith("loginSucceed"));
	}

	private static String last() {
		return ShadowLDBloodyBomb.calls.get(ShadowLDBloodyBomb.calls.size() - 1);
	}

	/** Charges and returns the pay page the balance query opened. */
	private GcWebDialog charge(int money) {
		activity.doCharge(3, 17, money, 60);
		Waits.until(() -> ShadowDialog.getLatestDialog() instanceof GcWebDialog && ShadowDialog.getLatestDialog().isShowing());
		return (GcWebDialog) ShadowDialog.getLatestDialog();
	}

	private static WebView page(Dialog dialog) {
		return (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static GcWebDialog.PayInterface js(Dialog dialog) {
		return (GcWebDialog.PayInterface) shadowOf(page(dialog)).getJavascriptInterface(GcWebDialog.JS_INTERFACE);
	}

	@Test
	public void loginPassesTheVerifiedUserToTheGame() throws Exception {
		login();
		assertTrue(last(), last().matches("loginSucceed ld_" + openId + " 10001 [0-9a-f]{32}"));
		assertNull(ShadowToast.getTextOfLatestToast());

		// A sign-in reported without a session token, as the dialog's controller hands it on.
		activity.doLogin();
		shadowOf(Looper.getMainLooper()).idle();
		Field field = LoginController.class.getDeclaredField("listener");
		field.setAccessible(true);
		Bundle bundle = new Bundle();
		bundle.putString("open_id", "nosession");
		((Skynet.LoginListener) field.get(LoginController.getInstance(null))).onUserLoggedIn(bundle);
		Waits.until(() -> "登录失败：账号或令牌为空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, platform.requests("/json_login.do"));
	}

	@Test
	public void jobsNeedingALoginAreRefusedBeforeIt() throws Exception {
		activity.doCharge(3, 17, 6, 60);
		drain();
		assertEquals("错误代码: -1", ShadowToast.getTextOfLatestToast());
		activity.doOperation("notifygclogingameserver s3");
		drain();
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, platform.requests("/json_zone_login.do"));

		login();
		ShadowToast.reset();
		activity.doOperation("notifygclogingameserver s3");
		drain();
		assertEquals(1, platform.requests("/json_zone_login.do"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCoveringBalancePaysOnThePayPage() throws Exception {
		login();
		platform.credit("ld_" + openId, 10);
		GcWebDialog dialog = charge(6);
		String url = shadowOf(page(dialog)).getLastLoadedUrl();
		assertTrue(url, url.contains("balance=1000&consumeValue=600&productName=60%E4%B8%AA%E5%85%83%E5%AE%9D&"));
		js(dialog).consume();
		drain();
		assertEquals(1, platform.requests("/json_consume.do"));
		assertNull(ShadowToast.getTextOfLatestToast());

		dialog = charge(4); // 4 yuan left
		dialog.cancel();
		drain();
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		assertEquals(1, platform.requests("/json_consume.do"));
	}

	@Test
	public void aShortBalanceRechargesThroughTheChargePage() throws Exception {
		login();
		platform.credit("ld_" + openId, 2);
		GcWebDialog dialog = charge(6);
		assertTrue(shadowOf(page(dialog)).getLastLoadedUrl().contains("balance=200&consumeValue=600"));
		js(dialog).recharge(400);
		Waits.until(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, platform.requests("/json_order.do"));

		ChargePage.payNext();
		js(charge(6)).recharge(400);
		Waits.until(() -> last().equals("chargeSucceed"));

		ShadowToast.reset();
		js(charge(6)).cancel();
		Waits.until(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("chargeSucceed", last());
		assertEquals(2, platform.requests("/json_order.do"));
	}

	@Test
	public void updateOffersANewerVersionOnly() throws Exception {
		activity.doUpdateApp();
		drain();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

		platform.stop();
		platform = usePlatform("1.0.10");
		activity.doUpdateApp();
		drain();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString(), intent.getDataString().endsWith("/download/game-1.0.10.apk"));
	}

	@Test
	public void operationsOpenTheBrowserAndDropBadRequests() {
		activity.doOperation("openBrowser http://example.com/news");
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/news", intent.getDataString());

		for (String op : new String[] { "openBrowser", "notifygclogingameserver", "reboot now", "" }) {
			activity.doOperation(op);
			assertTrue(op, shadowOf(Looper.getMainLooper()).isIdle());
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sentErrorsReachTheGameWithTheirMessage() {
		MessageCenter.getInstance().sendError(10021, "用户不存在");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
	}
}
