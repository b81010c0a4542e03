/*
 * Login reply adding a numeric user id, a sign string and an extra map. extra has no setter, so it
 * stays null unless filled by reflection.
 */
package com.bw.gamecomb.lite.model;

import java.util.Map;

public class GameLoginResp extends CommnResp {
    private int userNumId;
    private String sign;
    private Map<String, String> extra;

    public int getUserNumId() {
        return userNumId;
    }

    public void setUserNumId(int userNumId) {
        this.userNumId = userNumId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
