/*
 * Calls ActivationApi.activate with the configured game and channel ids on a worker thread, with
 * no progress dialog, and passes the code and the API's message to a QueryCallback.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.ActivationApi;

public class QueryTask extends BaseTask {

  public interface QueryCallback {
    /**
     * 查询完毕回调函数
     * @param ret
     * @param msg
     */
    void onFinished(int ret, String msg);
  }

  final QueryCallback callback;
  final ActivationApi service;

  public QueryTask(Context context, QueryCallback callback) {
    super(context, false);
    this.callback = callback;
    this.service = new ActivationApi();
  }

  @Override
  protected String runInBackground(String... params) {
    // Stays -1 if activate throws, so the callback still fires with that code.
    int ret = -1;
    try {
      ret =
          service.activate(SdkConfig.getInstance()
              .getGameId(), SdkConfig.getInstance()
              .getChannelId());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return String.valueOf(ret);
  }

  @Override
  protected void onResult(String result) {
    if (this.callback != null) {
    	this.callback.onFinished(Integer.valueOf(result), service.getMsg());
    }
  }

}
