/*
 * Spends an amount on a worker thread through ConsumeApi.consume with the configured game and
 * channel ids. It then passes the code to a ConsumeCallback, with the message and balance read
 * back from the same ConsumeApi.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.ConsumeApi;

import java.util.Map;

public class ConsumeTask extends BaseTask {

  public interface ConsumeCallback {
    /**
     * 支付完毕回调函数
     * @param ret
     * @param msg
     * @param balance 支付结束时间币余额
     */
    void onConsumeResult(int ret, String msg, int balance);
  }

  final ConsumeCallback callback;
  final ConsumeApi service;
final Map<String, String> params;
  public ConsumeTask(Context context,ConsumeCallback callback, Map<String, String> params) {
    super(context, true);
    this.callback = callback;
    this.service = new ConsumeApi();
    this.params = params;
  }

  @Override
  protected String runInBackground(String... params) {
    publishProgress("\u6b63\u5728\u5b8c\u6210\u6d88\u8d39,\u8bf7\u7a0d\u5019...");
    String extInfo = null;
    int ret = -1;
    // Inside this method params is the varargs array of user name, amount, product id and ext
    // info, while the map is this.params.
    String gcUserName = params[0];
    // A non-numeric amount throws here, outside the try, and BaseTask turns that into "-1".
    int consumeValue = Integer.valueOf(params[1]);
    String pid = params[2];
    extInfo = params[3];
    try {
      ret =
          service.consume(SdkConfig.getInstance()
              .getGameId(), SdkConfig.getInstance()
              .getChannelId(), gcUserName, consumeValue, extInfo,
              pid, this.params);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return String.valueOf(ret);
  }

  @Override
  protected void onResult(String result) {
    if (callback != null) {
      callback.onConsumeResult(Integer.valueOf(result), service.getMsg(), service.getBalance());
    }
  }


}
