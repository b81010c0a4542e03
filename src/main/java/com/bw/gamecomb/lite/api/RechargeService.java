/*
 * Queries a user's balance: query builds a BuyReq from the SdkConfig game and channel ids, posts
 * it, and keeps the reply's code, message and balance. getBalance reads what the last query
 * stored, so it returns null until a query has run.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.model.BuyReq;
import com.bw.gamecomb.lite.model.BuyResp;

public class RechargeService extends BaseApi {
    /**
     * Raw balance text from the last reply, overwritten by each query.
     */
    String balance;

    /**
     * 查询余额，10042表示查询成功
     * @param userName 用户名
     */
    public int query(String userName) throws Exception {
        BuyReq requestModel = new BuyReq();
        requestModel.setGameId(SdkConfig.getInstance().getGameId());
        requestModel.setChannelId(SdkConfig.getInstance().getChannelId());
        requestModel.setUserId(userName);
        BuyResp responseModel = (BuyResp) post("/json_balance.do",
                requestModel, BuyResp.class);
        this.code = responseModel.getCode();
        this.msg = responseModel.getMsg();
        this.balance = responseModel.getBalance();
        return getCode();
    }

    /** 余额，单位为分 */
    public String getBalance() {
        // Null or empty gives null; otherwise the text must be a whole number, e.g. "12" gives
        // "1200", while "1.5" makes Integer.valueOf throw NumberFormatException.
        if (balance != null && balance.length() > 0) {
            return String.valueOf(Integer.valueOf(balance) * 100);
        }
        return null;
    }
}
