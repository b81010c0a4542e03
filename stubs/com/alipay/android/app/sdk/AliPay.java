// Stand-in for the AliPay mobile payment SDK: pay() blocks like the SDK and returns its result string,
// cancelled (6001) unless a test's own answerNext chose another status for the next payment.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

    private static String nextStatus = null;

    public static void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }

    /**
     * Ignores activity and handler and opens no payment screen, unlike the AliPay SDK, which shows
     * its own checkout UI.
     */
    public AliPay(Activity activity, Handler handler) {
    }

    public String pay(String orderInfo) {
        String status = nextStatus == null ? "6001" : nextStatus;
        nextStatus = null;

        String memo = "9000".equals(status) ? "paid" : "6001".equals(status) ? "cancelled by user" : "payment failed";
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
