// Stand-in for the PayPal mobile payments library: checkout() gives the Intent of a stand-in checkout screen
// (PayPalActivity) that reports to the delegate; cancelled unless a test's own answerNext chose paid or failed.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class PayPal {

    private static PayPal instance = null;

    static boolean nextPaid = false;
    static String nextError = null;

    public static void answerNext(boolean paid, String errorMessage) {
        nextPaid = paid;
        nextError = paid ? null : errorMessage;
    }

    String appId;
    String language;
    PayPalPayment payment;
    PayPalResultDelegate delegate;

    public static PayPal getInstance() {
        return instance;
    }

    /**
     * Ignores context and server, unlike the PayPal library, which uses server to choose its
     * sandbox or live environment.
     */
    public static PayPal initWithAppID(Context context, String appId, int server) {
        instance = new PayPal();
        instance.appId = appId;
        return instance;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
        this.payment = payment;
        this.delegate = delegate;
        return new Intent(context, PayPalActivity.class);
    }
}
