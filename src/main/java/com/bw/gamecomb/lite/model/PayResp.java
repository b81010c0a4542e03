/*
 * Payment order reply adding the platform's order id, a notify link and a string map of further
 * results to the code and message; every field is null until set.
 */
package com.bw.gamecomb.lite.model;

import java.util.Map;

public class PayResp extends CommnResp {
    private String bwOrderId;
    private String notifyUrl;
    private Map<String, String> result;

    public String getBwOrderId() {
        return bwOrderId;
    }

    public void setBwOrderId(String bwOrderId) {
        this.bwOrderId = bwOrderId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public Map<String, String> getResult() {
        return result;
    }

    public void setResult(Map<String, String> result) {
        this.result = result;
    }
}
