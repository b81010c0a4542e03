/*
 * Checks the orderInfo parameter, stores the request id and callback on the instance, and then
 * calls the Alipay SDK's pay on a new thread instead of the caller's thread. The result string is
 * posted with what 136 to handler, an AliPayResultHandler built with this instance. If the call
 * fails, the exception text is posted the same way. Handling of that message belongs to
 * AliPayResultHandler.
 */
package com.bw.gamecomb.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.bw.gamecomb.logging.Logger;

import org.json.JSONObject;

public final class AliPayHandler extends BasePayHandler {

    String           requestId = null;
    PayCallback      callback  = null;

    Handler            handler = new AliPayResultHandler(this);

    @Override
    protected void pay(Activity activity, JSONObject params, String requestId, PayCallback callback) throws Exception {
        String orderInfo = params.getString("orderInfo");

        // An empty orderInfo ends with code 21 and starts no thread. A missing key already throws
        // from getString, which execute reports as 91.
        if (orderInfo == null || orderInfo.length() == 0) {
            callback.onResult(requestId, 21, null);
            return;
        }

        // These are stored on the instance so that results arriving later can be tied to this
        // request; a second pay made before the first finishes overwrites them.
        this.requestId = requestId;
        this.callback = callback;
        payAsync(orderInfo, activity);
    }

    /**
     * 调用AliPay支付接口
     */
    private void payAsync(final String orderInfo, final Activity activity) {
        Thread payThread = new Thread() {
            @Override
            public void run() {
                try {
                    AliPay alipay = new AliPay(activity, handler);
                    Logger.info("orderInfo = " + orderInfo);
                    String result = alipay.pay(orderInfo);
                    Logger.info("result = " + result);

                    Message msg = new Message();
                    msg.what = 136;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // A failure takes the same path as a success, with the exception text in
                    // msg.obj, so the receiver sees a single message kind either way.
                    Message msg = new Message();
                    msg.what = 136;
                    msg.obj = e.toString();
                    handler.sendMessage(msg);
                }
            }
        };

        payThread.start();
    }
}
