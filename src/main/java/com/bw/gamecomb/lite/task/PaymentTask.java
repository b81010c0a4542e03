/*
 * Runs one payment on a worker thread through PayApi.pay with a pay type and a PayOrder. It then
 * gives a PaymentCallback the code plus the message, order id, notify URL and result map that the
 * same PayApi holds afterwards.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.api.PayApi;
import com.bw.gamecomb.lite.api.PayOrder;

import java.util.Map;

public class PaymentTask extends BaseTask {

  public interface PaymentCallback {
    /**
     * 支付完毕回调函数
     * @param ret
     * @param msg
     * @param bwOrderId
     * @param notifyUrl
     * @param remark 充值时额外传递的参数
     */
    void onFinished(int ret, String msg, String bwOrderId, String notifyUrl, Map<String, String> remark);
  }

  final String payType;
  final PayOrder orderInfo;
  final PayApi service;
  final PaymentCallback callback;

  public PaymentTask(Context context, String payType, PayOrder orderInfo,
      PaymentCallback callback) {
    super(context, true);
    this.payType = payType;
    this.orderInfo = orderInfo;
    service = new PayApi();
    this.callback = callback;
  }

  @Override
  protected String runInBackground(String... params) {
    publishProgress("\u6b63\u5728\u652f\u4ed8\u4e2d,\u8bf7\u7a0d\u5019...");
    int ret = -1;
    try {
      // The execute arguments are ignored, since everything comes from the constructor. An
      // exception leaves ret at -1, which is reported like any other code.
      ret = service.pay(payType, orderInfo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return String.valueOf(ret);
  }

  @Override
  protected void onResult(String result) {
    if (this.callback != null) {
    	this.callback.onFinished(Integer.valueOf(result), service.getMsg(), service.getBwOrderId(), service.getNotifyUrl(), service.getResult());
    }
  }

}
