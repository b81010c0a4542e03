/*
 * Asks the update endpoint whether a newer build exists for the given version and reports the
 * answer as an update code.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.GameUpdateReq;
import com.bw.gamecomb.lite.model.GameUpdateResp;

public class UpdateApi extends BaseApi {
    public String downloadUrl;

    public int checkUpdate(final String gameId, 
            final String channelId, 
            final String version)
            throws Exception {
        GameUpdateReq requestModel = new GameUpdateReq();
        requestModel.setGameId(gameId);
        requestModel.setChannelId(channelId);
        requestModel.setVersion(version);
        GameUpdateResp responseModel = (GameUpdateResp) post("/json_gameVersionUpdate.do", 
                requestModel, GameUpdateResp.class);

        this.downloadUrl = responseModel.getDownLoadUrl();
        // The server's own code is ignored. A null URL or the text "null" in any case gives -4,
        // and anything else, even an empty string, gives 7.
        if(downloadUrl==null||downloadUrl.equalsIgnoreCase("null"))
        {
        	this.code = -4;
        }else
        {
        	this.code = 7;
        }
        
        this.msg = responseModel.getMsg();

        return getCode();
    }

}
