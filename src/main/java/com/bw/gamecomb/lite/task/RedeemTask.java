/*
 * Calls ZoneLoginApi.zoneLogin on a worker thread, with no progress dialog, using the configured
 * game and channel ids plus a role id and a session id. It then passes the code and the API's
 * message to a RedeemCallback.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.ZoneLoginApi;

public class RedeemTask extends BaseTask {

  public interface RedeemCallback {
    void onFinished(int ret, String msg);
  }

  final RedeemCallback callback;
  final ZoneLoginApi service;

  public RedeemTask(Context context, RedeemCallback callback) {
    super(context, false);
    this.callback = callback;
    this.service = new ZoneLoginApi();
  }

  @Override
  protected String runInBackground(String... params) {
    // execute must be given the role id first and the session id second.
    String roleId = params[0];
    String sessionId = params[1];
    int ret = -1;
    try {
      ret =
          service.zoneLogin(SdkConfig.getInstance()
              .getGameId(), SdkConfig.getInstance()
              .getChannelId(), roleId, sessionId);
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
