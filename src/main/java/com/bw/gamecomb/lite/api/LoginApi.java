/*
 * Posts a login with the user id, the token as password, the game and channel ids, the IMEI and
 * the caller's map. It keeps the numeric user id, the sign and the extra map from the response.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.GameLoginReq;
import com.bw.gamecomb.lite.model.GameLoginResp;
import com.bw.gamecomb.lite.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginApi extends BaseApi {
    /** 注册用户数字ID */
	private int userNumId = 0;
	private String sign;
    /**
     * This map is never replaced, only merged into, so entries from an earlier login on the same
     * instance remain unless a later response overwrites them.
     */
    private final Map<String, String> extra=new HashMap<String, String>();

    /**
     * 用户登录
     * 
     * @param userId
     *            用户登录名
     * @param token
     *            用户口令
     * @param gameId
     *            游戏编号
     * @param channelId
     *            渠道ID
     * @throws Exception
     */
    public int login(String userId, 
    		String token, 
    		String gameId, 
    		String channelId,
    		final Map<String, String> result) throws Exception {
        GameLoginReq requestModel = new GameLoginReq();
        requestModel.setUserId(userId);
        requestModel.setPassword(token);
        requestModel.setGameId(gameId);
        requestModel.setChannelId(channelId);
        requestModel.setImei(DeviceInfo.getImei());
        requestModel.setExtra(result);

        GameLoginResp gameLoginResp = (GameLoginResp) post("/json_login.do", requestModel,
                GameLoginResp.class);
        
        // These fields are read before the code, so they are taken from the response whether or
        // not the login succeeded.
        this.userNumId = gameLoginResp.getUserNumId();
        this.sign = gameLoginResp.getSign();
        if(gameLoginResp.getExtra()!=null)
        {
        this.extra.putAll(gameLoginResp.getExtra());
        }
        
        this.code = gameLoginResp.getCode();
        this.msg = gameLoginResp.getMsg();

        return getCode();
    }

    public int getUserNumId() {
        return this.userNumId;
    }
    
    public String getSign(){
    return this.sign;
    }
    
    public Map<String, String> getExtra(){
        // Returns the live internal map, so changes made by the caller affect later reads.
        return this.extra;
    }

}
