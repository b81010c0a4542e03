/*
 * Login request adding user id, password, IMEI and an extra map to the inherited ids. The IMEI has
 * no getter, and setExtra keeps the caller's map itself, so later changes to that map show here.
 */
package com.bw.gamecomb.lite.model;

import java.util.Map;

public class GameLoginReq extends CommnReq {
    private String userId;
    private String password;
    private String imei;
    private Map<String, String> extra;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
