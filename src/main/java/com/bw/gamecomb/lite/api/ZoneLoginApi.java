/*
 * Reports a user's entry into a game server zone, with the device IMEI, and returns the server's
 * code.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.GameServerLoginReq;
import com.bw.gamecomb.lite.model.GameServerLoginResp;
import com.bw.gamecomb.lite.util.DeviceInfo;

public class ZoneLoginApi extends BaseApi {
    public int zoneLogin(final String gameId, final String channelId, 
            final String userId, final String svr) throws Exception {
        GameServerLoginReq requestModel = new GameServerLoginReq();
        requestModel.setGameId(gameId);
        requestModel.setChannelId(channelId);
        requestModel.setUserId(userId);
        requestModel.setGameServerZone(svr);
        requestModel.setImei(DeviceInfo.getImei());

        String methodName = "/json_zone_login.do";
        GameServerLoginResp responseModel = (GameServerLoginResp) post(methodName,
                requestModel, GameServerLoginResp.class);
        // Code and message are taken as the server sends them, with no remapping, and a failed
        // post makes this line throw.
        this.code = responseModel.getCode();
        this.msg = responseModel.getMsg();
        return getCode();
    }
}
