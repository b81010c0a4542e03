/*
 * Turns a result string posted as message 136 into a numeric code for the AliPayHandler callback,
 * running on the main thread because the handler is bound to the main looper.
 */
package com.bw.gamecomb.payment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AliPayResultHandler extends Handler {

    private final AliPayHandler payHandler;

    AliPayResultHandler(AliPayHandler payHandler) {
        super(Looper.getMainLooper());
        this.payHandler = payHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 136) {
            return;
        }

        String status = resultStatus((String) msg.obj);
        // Status "9000" maps to 0, "6001" to 92, and anything else, including a missing status, to
        // 21.
        int code = 21;
        if ("9000".equals(status)) {
            code = 0;
        } else if ("6001".equals(status)) {
            code = 92;
        }
        payHandler.callback.onResult(payHandler.requestId, code, null);
    }

    /**
     * 从 "resultStatus={9000};memo={...};result={...}" 中取出状态码
     */
    private static String resultStatus(String result) {
        // Traced on "resultStatus={6001};memo={}": start moves past the key, the next '}' ends the
        // status, giving "6001"; a null string, a missing key or a missing '}' gives null.
        String key = "resultStatus={";
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        int end = result.indexOf('}', start);
        return end < 0 ? null : result.substring(start, end);
    }
}
