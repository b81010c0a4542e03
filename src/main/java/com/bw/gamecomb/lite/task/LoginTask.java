/*
 * Logs in on a worker thread through LoginApi.login with a user name, a password, the configured
 * game and channel ids and an extra map. It then gives a LoginCallback the code with the message,
 * numeric user id, sign and extra map that the same LoginApi holds after the call.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.LoginApi;

import java.util.Map;

public class LoginTask extends BaseTask {

  public interface LoginCallback {
    void onFinished(int ret,final String msg, String username, int userNumId, String sign, Map<String, String> extra);
  }

  final LoginCallback callback;
  final LoginApi service;
  private final Map<String, String> params;

  public LoginTask(Context context,LoginCallback callback,  Map<String, String> params) {
    super(context, true);
    this.params = params;
    this.callback = callback;
    this.service = new LoginApi();
  }

  /**
   * Set in runInBackground and read in onResult, which AsyncTask runs after the background work
   * ends, so the callback gets the name used for this login.
   */
  String username;

  @Override
  protected String runInBackground(String... params) {
    publishProgress("\u767b\u5f55\u4e2d,\u8bf7\u7a0d\u5019...");
    int ret = -1;
    username = params[0];
    String password = params[1];
    try {
      ret =
          service.login(username, password,
              SdkConfig.getInstance()
                  .getGameId(), SdkConfig.getInstance()
                  .getChannelId(), this.params);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return String.valueOf(ret);
  }

  @Override
  protected void onResult(String result) {
    if (this.callback != null)
      callback.onFinished(Integer.valueOf(result), service.getMsg(), username, service.getUserNumId(), service.getSign(),service.getExtra());
  }

}
