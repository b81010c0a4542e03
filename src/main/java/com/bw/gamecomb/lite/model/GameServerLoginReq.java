/*
 * Request for entering a game server zone, with user id, zone and IMEI beside the inherited ids;
 * the IMEI is set-only and unset fields stay null.
 */
package com.bw.gamecomb.lite.model;

public class GameServerLoginReq extends CommnReq {
    private String userId;
    private String gameServerZone;
    private String imei;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGameServerZone() {
        return gameServerZone;
    }

    public void setGameServerZone(String gameServerZone) {
        this.gameServerZone = gameServerZone;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
