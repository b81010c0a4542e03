/*
 * Base of every response model: a result code and message, which RechargeService.query copies
 * after each post.
 */
package com.bw.gamecomb.lite.model;

public class CommnResp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
