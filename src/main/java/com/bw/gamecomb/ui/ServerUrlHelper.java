/*
 * getServerUrl asks BaseApi.buildUrl for an empty path and returns that string on each call.
 */
package com.bw.gamecomb.ui;

import android.content.Context;
import android.os.Handler;

import com.bw.gamecomb.lite.api.BaseApi;

/**
 * 平台服务器地址，与BaseApi在同一模式下使用的地址相同
 */
public class ServerUrlHelper {

    public ServerUrlHelper(Context context, Handler handler) {
    }

    public String getServerUrl() {
        return BaseApi.buildUrl("");
    }
}
