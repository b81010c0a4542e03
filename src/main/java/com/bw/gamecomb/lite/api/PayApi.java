/*
 * Places an order by copying PayOrder fields into a PayReq, filling defaults for currency and back
 * URL, and posting to the order endpoint. It keeps the server order id, notify URL and result map
 * for the getters.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.PayReq;
import com.bw.gamecomb.lite.model.PayResp;

import java.util.Map;

public class PayApi extends BaseApi {
    PayResp payResp;
    String bwOrderId;
    String notifyUrl;
    Map<String, String> result;

    /**
     * 下单
     * @param pt 支付类型
     * @param orderInfo 订单信息
     * @throws Exception
     */
	public int pay(final String pt, final PayOrder orderInfo) throws Exception {
		PayReq requestModel = new PayReq();
		requestModel.setPayType(pt);
		requestModel.setGameId(orderInfo.gameId);
		requestModel.setChannelId(orderInfo.channelId);
		requestModel.setUserId(orderInfo.userId);
		requestModel.setOrderId(orderInfo.orderId);
		requestModel.setProduct(orderInfo.product);
		// startPayment never sets rechargeAmount, so orders from that path send 0; consumeAmount
		// is in fen.
		requestModel.setRechargeAmount(orderInfo.rechargeAmount);
		requestModel.setConsumeAmount(orderInfo.consumeAmount);
		// A null currency is sent as "RMB".
		requestModel.setCurrency(orderInfo.currency!=null?orderInfo.currency:"RMB");
		requestModel.setGameServerZone(orderInfo.gameServerZone);
		requestModel.setExtra(orderInfo.extra);
		// A null back URL is replaced by a fixed default.
		requestModel.setBackUrl(orderInfo.backUrl!=null?orderInfo.backUrl:"http://webview-close.example");
		requestModel.setPayInfo(orderInfo.payInfo);
		payResp = (PayResp) post("/json_order.do", requestModel, PayResp.class);
		this.code = payResp.getCode();
        // Server success 0 becomes 20, GameCombCode.GC_CHARGE_SUCCESS, which doCharge tests for.
        // Other codes pass through unchanged, e.g. 21 stays 21.
        if(this.code==0){
        	this.code=20;
        }
		this.msg = payResp.getMsg();
		
		this.bwOrderId = payResp.getBwOrderId();
		this.notifyUrl = payResp.getNotifyUrl();
		this.result = payResp.getResult();

		return getCode();
    }

    /**
     * 获取bw订单号
     */
    public String getBwOrderId() {
    	return bwOrderId;
    }

    /**
     * 支付的通知地址
     */
    public String getNotifyUrl() {
    	return notifyUrl;
    }
    
    /**
     * 下单结果信息
     */
    public Map<String, String> getResult() {
    	return result;
    }
}
