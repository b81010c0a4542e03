/*
 * Drives the payment handlers, the UnionPay activity and PayDispatcher against the stub SDKs,
 * collecting every outcome through one callback as "requestId resultCode description". The
 * expected codes are 0 for paid, 21 for failed or an empty field, 91 for a missing parameter and
 * 92 for cancelled or an unknown type. Each helper sets the stub's next answer, runs one payment,
 * waits for exactly one result and removes it, so a test can run several payments in a row.
 */
package com.bw.gamecomb.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.android.app.sdk.AliPay;
import com.bw.gamecomb.activity.UppayActivity;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testutil.Waits;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    /**
     * Filled only by the callback below; helpers remove what they read, and tests that call
     * execute directly read the whole list in call order.
     */
    private final List<String> results = new ArrayList<String>();
    private final BasePayHandler.PayCallback callback = new BasePayHandler.PayCallback() {
        @Override
        public void onResult(String requestId, int resultCode, String description) {
            results.add(requestId + " " + resultCode + " " + description);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The handler map is static, so a "card" handler registered by one test would otherwise
        // still be there in the next.
        PayDispatcher.handlers.clear();
    }

    /**
     * A null status leaves the AliPay stub at its default "6001", which the handler is expected to
     * report as cancelled (92).
     */
    private String aliPay(String status, String requestId) throws Exception {
        if (status != null) AliPay.answerNext(status);
        new AliPayHandler().execute(activity, new JSONObject().put("orderInfo", "order=1"), requestId, callback);
        Waits.until(() -> results.size() == 1);
        return results.remove(0);
    }

    @Test
    public void aliPayPaid() throws Exception {
        assertEquals("a1 0 null", aliPay("9000", "a1"));
    }

    @Test
    public void aliPayCancelledFailedAndBadParams() throws Exception {
        assertEquals("a2 92 null", aliPay(null, "a2"));
        assertEquals("a3 21 null", aliPay("4000", "a3"));

        // No wait before the assert, so the handler must report an empty orderInfo (21) and a
        // missing one (91) before execute returns, in call order.
        new AliPayHandler().execute(activity, new JSONObject().put("orderInfo", ""), "a4", callback);
        new AliPayHandler().execute(activity, new JSONObject(), "a5", callback);
        assertEquals("[a4 21 null, a5 91 null]", results.toString());
    }

    private JSONObject payPalParams(String product) throws Exception {
        return new JSONObject().put("appid", "APP-1").put("amount", "1.99").put("currency", "USD").put("product", product)
                .put("merchant", "Shop").put("recipient", "shop@example.com").put("ipnUrl", "http://127.0.0.1/ipn");
    }

    private String payPal(String requestId) throws Exception {
        new PayPalHandler().execute(activity, payPalParams("gems"), requestId, callback);
        ShadowActivity shadow = shadowOf(activity);
        Waits.until(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent checkout = shadow.getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(PayPalActivity.class, checkout).setup();
        Waits.until(() -> results.size() == 1);
        return results.remove(0);
    }

    @Test
    public void payPalPaid() throws Exception {
        PayPal.answerNext(true, null);
        assertEquals("p1 0 null", payPal("p1"));
    }

    @Test
    public void payPalFailedCancelledAndEmptyField() throws Exception {
        PayPal.answerNext(false, "card declined");
        assertEquals("p2 21 card declined", payPal("p2"));
        assertEquals("p3 92 null", payPal("p3"));

        // An empty product must give 21 at once, without starting a checkout screen.
        new PayPalHandler().execute(activity, payPalParams(""), "p4", callback);
        assertEquals("[p4 21 null]", results.toString());
    }

    /**
     * The reported id is the orderId extra "u1", not the tn "201"; UppayActivity must pass the tn
     * on to the pay screen, turn that screen's result into a callback and finish itself.
     */
    private String unionPay(String payResult) {
        if (payResult != null) PayActivity.answerNext(payResult);
        UppayActivity.setCallback(callback);
        Intent intent = new Intent(activity, UppayActivity.class).putExtra("tn", "201").putExtra("orderId", "u1");
        UppayActivity uppay = Robolectric.buildActivity(UppayActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(uppay).getNextStartedActivityForResult();
        assertEquals("201", started.intent.getStringExtra("tn"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
        shadowOf(uppay).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(uppay.isFinishing());
        return results.remove(0);
    }

    @Test
    public void unionPaySuccess() {
        assertEquals("u1 0 null", unionPay("success"));
    }

    @Test
    public void unionPayFailAndCancel() {
        assertEquals("u1 21 null", unionPay("fail"));
        // A null result leaves PayActivity at its own default, which is expected to map to
        // cancelled (92).
        assertEquals("u1 92 null", unionPay(null));
    }

    @Test
    public void dispatcherCallsHandlerForType() throws Exception {
        final List<String> calls = new ArrayList<String>();
        PayDispatcher.handlers.put("card", new PayDispatcher.TypeHandler() {
            @Override
            public void handle(String type, String requestId, int amount, String prod, JSONObject json, BasePayHandler.PayCallback cb) {
                calls.add(type + " " + requestId + " " + amount + " " + prod);
                cb.onResult(requestId, 0, null);
            }
        });
        // The dispatcher reads type, amount and product from the JSON and hands them with the
        // request id to the registered handler: "card", "d1", 6 and "gems" give "card d1 6 gems".
        new PayDispatcher().execute(activity, new JSONObject().put("type", "card").put("amount", 6).put("product", "gems"), "d1", callback);
        assertEquals("[card d1 6 gems]", calls.toString());
        assertEquals("[d1 0 null]", results.toString());
    }

    @Test
    public void dispatcherUnknownTypeThrowingHandlerAndMissingType() throws Exception {
        PayDispatcher.handlers.put("card", new PayDispatcher.TypeHandler() {
            @Override
            public void handle(String type, String requestId, int amount, String prod, JSONObject json, BasePayHandler.PayCallback cb) {
                throw new IllegalStateException("no channel");
            }
        });
        JSONObject params = new JSONObject().put("amount", 6).put("product", "gems");
        // put returns the same object, so these calls mutate one params: "sms" has no handler
        // (92), the "card" handler throws (21), and after the removal the missing type gives 91,
        // all reported before each execute returns.
        new PayDispatcher().execute(activity, params.put("type", "sms"), "d2", callback);
        new PayDispatcher().execute(activity, params.put("type", "card"), "d3", callback);
        params.remove("type");
        new PayDispatcher().execute(activity, params, "d4", callback);
        assertEquals("[d2 92 null, d3 21 null, d4 91 null]", results.toString());
    }
}
