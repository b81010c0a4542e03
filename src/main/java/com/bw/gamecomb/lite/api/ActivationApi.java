/*
 * Sends a game activation request with the game and channel ids plus the device IMEI, handset
 * model and device info, and returns the server's code.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.GameActivtionReq;
import com.bw.gamecomb.lite.model.GameActivtionResp;
import com.bw.gamecomb.lite.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class ActivationApi extends BaseApi {

    /**
     * 游戏激活
     * 
     * @param gameId
     *            (by sdk)
     * @param channelId
     *            (by sdk)
     * @throws Exception
     */
    public int activate(String gameId, String channelId) throws Exception {
        GameActivtionReq requestModel = new GameActivtionReq();
        String imei = DeviceInfo.getImei();
        String deviceName = DeviceInfo.getHandsetModel();
        Map<String, String> deviceInfo = DeviceInfo.getDeviceInfo();
        // The device info entries are copied into a new HashMap instead of handing over the map
        // DeviceInfo returns.
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(deviceInfo);
        requestModel.setGameId(gameId);
        requestModel.setChannelId(channelId);
        requestModel.setImei(imei);
        requestModel.setHandsetModel(deviceName);
        requestModel.setMap(map);
        String methodName = "/json_activate.do";
        GameActivtionResp responseModel = (GameActivtionResp) post(
                methodName, requestModel, GameActivtionResp.class);
        // post returns null when the request fails, so a failure here ends in a
        // NullPointerException passed up through the throws clause. On success, code and msg are
        // set again from the same response.
        this.code = responseModel.getCode();
        this.msg = responseModel.getMsg();
        return getCode();
    }

}
