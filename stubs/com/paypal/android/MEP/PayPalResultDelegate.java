// Stand-in for the PayPal library's callback interface for the outcome of a checkout.
package com.paypal.android.MEP;

public interface PayPalResultDelegate {

    void onPaymentSucceeded(String payKey, String paymentStatus);

    void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage);

    void onPaymentCanceled(String paymentStatus);
}
