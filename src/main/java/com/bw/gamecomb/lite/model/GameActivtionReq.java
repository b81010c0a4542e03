/*
 * Activation request carrying IMEI, handset model and a map beside the inherited ids; all three
 * are set-only, and the map is stored by reference.
 */
package com.bw.gamecomb.lite.model;

import java.util.Map;

public class GameActivtionReq extends CommnReq {
    private String imei;
    private String handsetModel;
    private Map<String, String> map;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setHandsetModel(String handsetModel) {
        this.handsetModel = handsetModel;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
