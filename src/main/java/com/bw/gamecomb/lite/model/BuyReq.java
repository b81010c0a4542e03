/*
 * Request body for the balance and purchase calls, adding user, amount, zone, extra data, order id
 * and a pay-info map to the inherited game and channel ids. Only userId and consumeValue can be
 * read back; the rest are set-only, and setPayInfo keeps the caller's map itself rather than a
 * copy.
 */
package com.bw.gamecomb.lite.model;

import java.util.Map;

public class BuyReq extends CommnReq {
    private String userId;
    private String consumeValue;
    private String gameServerZone;
    private String extraData;
    private String consumeId;
    private Map<String, String> payInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConsumeValue() {
        return consumeValue;
    }

    public void setConsumeValue(String consumeValue) {
        this.consumeValue = consumeValue;
    }

    public void setGameServerZone(String gameServerZone) {
        this.gameServerZone = gameServerZone;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setConsumeId(String consumeId) {
        this.consumeId = consumeId;
    }

    public void setPayInfo(Map<String, String> payInfo) {
        this.payInfo = payInfo;
    }
}
