/*
 * Payment order request: pay type, user, order id, product, recharge and consume amounts,
 * currency, zone, extra text, a return link and a pay-info map on top of the inherited ids. Only
 * orderId and rechargeAmount can be read back, so code that needs the other values must keep them
 * itself.
 */
package com.bw.gamecomb.lite.model;

import java.util.Map;

public class PayReq extends CommnReq {
    private String payType;
    private String userId;
    private String orderId;
    private String product;
    /**
     * Both amounts are plain ints that stay 0 unless set, so an order that sets only one holds 0
     * for the other.
     */
    private int rechargeAmount;
    private int consumeAmount;
    private String currency;
    private String gameServerZone;
    private String extra;
    private String backUrl;
    private Map<String, String> payInfo;

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setConsumeAmount(int consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGameServerZone(String gameServerZone) {
        this.gameServerZone = gameServerZone;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setPayInfo(Map<String, String> payInfo) {
        this.payInfo = payInfo;
    }
}
