/*
 * Keeps the game id, channel id and test-mode flag in one lazily created instance that the api
 * classes read. init validates them and then initialises DeviceInfo and HttpClient with the
 * context. BaseApi.buildUrl picks the host from isTestMode, so init must run before any request.
 */
package com.bw.gamecomb.lite;

import android.content.Context;

import com.bw.gamecomb.lite.util.DeviceInfo;
import com.bw.gamecomb.lite.util.HttpClient;

public class SdkConfig {
    private static SdkConfig instance = null;

    /** 游戏ID */
    private String gameId;
    /** 渠道ID */
    private String channelId;
   
    /**
     * False until init is called.
     */
    private boolean testMode = false;

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        if (null == instance) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /**
     * SDK系统初始化
     * 
     * @param context
     *            Context对象
     * @param gameId
     *            开发者申请的游戏ID
     * @param channelId
     *            游戏发布渠道
     * @param testMode
     *            调试模式
     */
    public void init(Context context, 
    			String gameId, 
    			String channelId,
                boolean testMode) {
        // Null or empty ids and a null context are rejected before anything is stored, so a failed
        // call keeps the earlier values.
        if (null == gameId || gameId.equals("") || null == channelId
                || channelId.equals("") || null == context) {
            throw new IllegalArgumentException("invalid init() params.");
        }

        this.gameId = gameId;
        this.channelId = channelId;
        this.testMode = testMode;
        
        // 初始化设备信息
        DeviceInfo.init(context);
        HttpClient.init(context);
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channelId;
    }
    
    /**
     * is Test Mode
     * @return testMode 
     */
    public boolean isTestMode() {
        return testMode;
    }
}
