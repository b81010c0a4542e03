/*
 * Adds currency, back URL and recharge amount to OrderInfo for PayApi's order request.
 */
package com.bw.gamecomb.lite.api;

public final class PayOrder extends OrderInfo {
    /** 币种，为空时按RMB处理 */
    public String currency;
    public String backUrl;
    public int rechargeAmount;
}
