/*
 * Starts a PayPal MEP checkout. pay checks that seven string parameters are present and non-empty,
 * shows a progress dialog, and starts a new thread. That thread copies the parameters into fields,
 * initialises the PayPal library once, builds a PayPalPayment and launches the checkout activity
 * for a result. The outcome comes back through PayPalResultListener, which posts code 0, 21 or 92
 * to the static resultHandler. callback and customId are static, so every instance shares them,
 * and a new pay replaces the callback of any checkout still in progress even though pay is
 * synchronized only on its own instance.
 */
package com.bw.gamecomb.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bw.gamecomb.logging.Logger;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;
import com.paypal.android.MEP.PayPalResultDelegate;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONObject;

public class PayPalHandler extends BasePayHandler {

    /**
     * Receives PayPal's result callbacks and maps each one onto a message: a cancel becomes what
     * 92 with no object, a failure becomes 21 carrying the error message, and a success becomes an
     * empty message 0. All three methods post to the static resultHandler field.
     */
    public static class PayPalResultListener implements PayPalResultDelegate, Serializable {

        public PayPalResultListener(Handler handler) {
        	
        }

        @Override
        public void onPaymentCanceled(String paymentStatus) {
            Logger.info("PayPalPay:onPaymentCanceled-->" + paymentStatus);
            Message msg = resultHandler.obtainMessage(92, null);
            resultHandler.sendMessage(msg);
        }

        @Override
        public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage) {
            Logger.info("PayPalPay:onPaymentFailed-->" + errorMessage);
            Message msg = resultHandler.obtainMessage(21, errorMessage);
            resultHandler.sendMessage(msg);
        }

        @Override
        public void onPaymentSucceeded(String payKey, String paymentStatus) {
            Logger.info("PayPalPay:onPaymentSucceeded-->" + paymentStatus);
            resultHandler.sendEmptyMessage(0);
        }
    }

    static Handler resultHandler = new PayPalResultHandler();

    /**
     * These settings are fixed: payMode goes to initWithAppID, language goes to setLanguage and
     * paymentType goes to setPaymentType.
     */
    private final int checkoutType = 1;
    private final int payMode = 1;
    private final String language = "en_US";
    private final int paymentType = 0;

    private String appId; // paypal appId
    private float amount;
    private String currency;
    static String customId; // gc-requestid
    private String memo;
    private String merchantName;
    private String recipient;
    private String ipnUrl;

    /**
     * The library is initialised only while PayPal.getInstance() is null, so the appId and
     * language of the first checkout in the process stay in effect for all later ones.
     */
    private void initPayPal(Context context) {
        if (PayPal.getInstance() == null) {
            PayPal.initWithAppID(context, appId, payMode).setLanguage(language);
        }
    }

    /**
     * The array order is fixed by pay: appid, amount, currency, product, merchant, recipient,
     * ipnUrl, and product ends up in memo. amount is parsed with Float.valueOf, so text such as
     * 9.99 parses, while a non-numeric string throws NumberFormatException, which the thread in
     * pay reports as 21.
     */
    private void setParams(Context context, String id, String[] params) {
        customId = id;
        appId = params[0];
        amount = Float.valueOf(params[1]);
        currency = params[2];
        memo = params[3];
        merchantName = params[4];
        recipient = params[5];
        ipnUrl = params[6];
    }

    private PayPalPayment buildPayment() {
        PayPalPayment payment = new PayPalPayment();
        payment.setCurrencyType(currency);
        payment.setRecipient(recipient);
        payment.setSubtotal(new BigDecimal(amount));
        payment.setPaymentType(paymentType);
        payment.setMerchantName(merchantName);
        payment.setCustomID(customId);
        payment.setIpnUrl(ipnUrl);
        payment.setMemo(memo);

        return payment;
    }

    static PayCallback callback = null;

    @Override
    synchronized protected void pay(final Activity activity, JSONObject params, final String requestId, final PayCallback callback) throws Exception {

        // This is stored statically first, because the worker thread below reports failures
        // through PayPalHandler.callback rather than through the parameter.
        PayPalHandler.callback = callback;

        // A missing key throws from getString, which execute reports as 91; present but empty
        // values are caught by the check below and reported as 21.
        String appid = params.getString("appid");
        String amount = params.getString("amount");
        String currency = params.getString("currency");
        String product = params.getString("product");
        String merchant = params.getString("merchant");
        String recipient = params.getString("recipient");
        String ipnUrl = params.getString("ipnUrl");

        if (appid == null || appid.length() == 0 || amount == null || amount.length() == 0 || currency == null || currency.length() == 0 || product == null
                || product.length() == 0 || merchant == null || merchant.length() == 0 || recipient == null || recipient.length() == 0 || ipnUrl == null
                || ipnUrl.length() == 0) {
            callback.onResult(requestId, 21, null);
            return;
        }

        final String[] paramsarray = { appid, amount, currency, product, merchant, recipient, ipnUrl };
        
        // The dialog can be cancelled, and it is dismissed in the thread's finally block whether
        // checkout throws or returns after launching the PayPal activity.
        final ProgressDialog progress = super.showProgress(activity, null, "正在开始支付", false, true);
        
        new Thread() {
            @Override
            public void run() {
                try {
                    // Any exception thrown here, including a bad amount string or a context that
                    // is not an Activity, is reported as 21 through the static callback.
                    checkout(activity, requestId, paramsarray);

                } catch (Exception e) {
                    PayPalHandler.callback.onResult(requestId, 21, null);
                } finally {
                    progress.dismiss();
                }
            }
        }.start();
    }

    /**
     * context must be an Activity, because the checkout intent is started with
     * startActivityForResult and request code 1. The payment outcome arrives later through the
     * listener, not through this method's return.
     */
    public void checkout(Context context, String id, String[] params) {
        setParams(context, id, params);

        initPayPal(context);
        
        PayPalPayment payment = buildPayment();

        Intent checkoutIntent = PayPal.getInstance().checkout(payment, context, new PayPalResultListener(resultHandler));
        ((Activity) context).startActivityForResult(checkoutIntent, 1);
    }

}
