/*
 * Forwards each message on the main thread to PayPalHandler's static callback with its customId,
 * passing what as the code and obj, which must be a String or null, as the data.
 */
package com.bw.gamecomb.payment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PayPalResultHandler extends Handler {

    PayPalResultHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        PayPalHandler.callback.onResult(PayPalHandler.customId, msg.what, (String) msg.obj);
    }
}
