/*
 * Base of every request model, carrying the game and channel ids; RechargeService.query fills both
 * from SdkConfig before posting.
 */
package com.bw.gamecomb.lite.model;

public class CommnReq {
    private String gameId;
    private String channelId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
