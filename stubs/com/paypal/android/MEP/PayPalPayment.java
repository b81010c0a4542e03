// Stand-in for the PayPal library's payment description handed to PayPal.checkout.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment {

    String currencyType;
    String recipient;
    BigDecimal subtotal;
    int paymentType;
    String merchantName;
    String customId;
    String ipnUrl;
    String memo;

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setCustomID(String customId) {
        this.customId = customId;
    }

    public void setIpnUrl(String ipnUrl) {
        this.ipnUrl = ipnUrl;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
