/*
 * Update check reply adding a download link string, null until something sets it.
 */
package com.bw.gamecomb.lite.model;

public class GameUpdateResp extends CommnResp {
    private String downLoadUrl;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }
}
