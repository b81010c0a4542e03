/*
 * Plain order record whose public fields callers set and read directly, with no checks, so any
 * string or map here may be null and the ints default to 0.
 */
package com.bw.gamecomb.lite.api;

import java.util.Map;

public class OrderInfo {
    public String gameId;
    public String channelId;
    public String userId;
    public String orderId;
    public String product;
    /** 金额，单位为分 */
    public int consumeAmount;
    public String gameServerZone;
    public String extra;
    public Map<String, String> payInfo;

    public String userName;
    public String productName;
    public String productId;
    public String extInfo;
    public Map<String, String> extraParams;
    public String currencyName;
    public int currencyRate;
}
