/*
 * Update check request sending the game's current version with the inherited ids.
 */
package com.bw.gamecomb.lite.model;

public class GameUpdateReq extends CommnReq {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
