/*
 * Posts a consume request for a user, converting the fen amount back to whole units and building a
 * consume id. It keeps the returned balance text for getBalance.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.BuyReq;
import com.bw.gamecomb.lite.model.BuyResp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

public class ConsumeApi extends BaseApi {
    String balance;
    public int consume(final String gameId, final String channelId, 
            final String userId,
            final int consumeAmount, 
            final String gameServerZone,
            final String extra, 
            final Map<String, String> result) throws Exception {
        BuyReq requestModel = new BuyReq();
        requestModel.setGameId(gameId);
        requestModel.setChannelId(channelId);
        requestModel.setUserId(userId);
        // Integer division drops the fen remainder, e.g. 650 is sent as "6".
        requestModel.setConsumeValue(String.valueOf(consumeAmount / 100));
        requestModel.setGameServerZone(gameServerZone);
        requestModel.setExtraData(extra);
        requestModel.setPayInfo(result);
        String businessId = userId;
        Date timeDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String timeString = dateFormat.format(timeDate);
        // The consume id is the user id, then a 14-digit timestamp with a 12-hour hour field, then
        // an unpadded random number from 0 to 999, so its length varies.
        businessId += timeString;
        // 增加随机数，用于避免消费订单号重复
        int random = new Random().nextInt(1000);
        businessId += random;
        requestModel.setConsumeId(businessId);

        String methodName = "/json_consume.do";
        BuyResp responseModel = (BuyResp) post(methodName,
                requestModel, BuyResp.class);
        this.code = responseModel.getCode();
        this.msg = responseModel.getMsg();
        this.balance = responseModel.getBalance();
        return getCode();
    }

    public int getBalance(){
        if (balance!=null&&balance.length()>0) {
			// Balance text in whole units is turned into fen, e.g. "12" gives 1200. -1 means no
			// balance was returned, and non-numeric text throws NumberFormatException.
			return Integer.valueOf(balance) * 100;
		}
        return -1;
    }
}
