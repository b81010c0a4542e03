/*
 * Checks for an update on a worker thread through UpdateApi.checkUpdate with the configured game
 * and channel ids and a version code. It then gives an UpdateCallback the code, the message and
 * the downloadUrl field left on the same UpdateApi.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.UpdateApi;

public class UpdateTask extends BaseTask {

  public interface UpdateCallback {
    void onFinished(int ret, String msg, String downloadUrl) ;
  }

  final UpdateCallback callback;
  final UpdateApi service;

  public UpdateTask(Context context, UpdateCallback callback) {
    super(context, true);
    this.callback = callback;
    this.service = new UpdateApi();
  }

  @Override
  protected String runInBackground(String... params) {
    publishProgress("\u66f4\u65b0\u4e2d,\u8bf7\u7a0d\u5019...");
    // The version code is the first execute argument and is passed on as a string.
    String versionCode = params[0];
    int ret = -1;
    try {
      ret =
          service.checkUpdate(SdkConfig.getInstance()
              .getGameId(), SdkConfig.getInstance()
              .getChannelId(), versionCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return String.valueOf(ret);
  }

  @Override
  protected void onResult(String result) {
	  if (this.callback != null) {
		this.callback.onFinished(Integer.valueOf(result), service.getMsg(), service.downloadUrl);
	  }
  }

}
