// Stand-in for the PayPal library's checkout screen: reports the outcome a test chose (cancelled by default)
// to the delegate given to PayPal.checkout, then finishes with a result.
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

public class PayPalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PayPal paypal = PayPal.getInstance();
        String payKey = "PK-" + paypal.payment.customId + "-" + System.currentTimeMillis();
        if (PayPal.nextPaid) {
            paypal.delegate.onPaymentSucceeded(payKey, "COMPLETED");
            setResult(RESULT_OK);
        } else if (PayPal.nextError != null) {
            paypal.delegate.onPaymentFailed("FAILED", "C-" + payKey, payKey, "520", PayPal.nextError);
            setResult(RESULT_FIRST_USER);
        } else {
            paypal.delegate.onPaymentCanceled("CANCELED");
            setResult(RESULT_CANCELED);
        }
        PayPal.nextPaid = false;
        PayPal.nextError = null;
        finish();
    }
}
