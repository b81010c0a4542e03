/*
 * Holds one process-wide instance that forwards integer-coded messages, optionally carrying a
 * Bundle, to a Handler supplied from outside. sendError builds that Bundle from an error text and
 * then goes through dispatch. setHandler must be called before any dispatch, because dispatch
 * calls sendMessage on whatever getHandler returns.
 */
package com.bw.gamecomb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bw.gamecomb.ui.ServerUrlHelper;

/**
 * 消息中转中心
 */
public final class MessageCenter {
    private static MessageCenter instance = null;

    private String orderNo;

    private String tradeNo;

    private Handler handler; // 消息中心句柄
    @SuppressWarnings("unused")
	private ServerUrlHelper serverUrlHelper = null;
    private int retryCount = 0;
    private boolean busy = false;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the constructor
     * is private, so this is the only way to get one.
     */
    public static MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    public void dispatch(int what, Bundle bundle) {
        Message msg = new Message();
        msg.what = what;
        // A null bundle leaves the message with no data attached rather than an empty Bundle.
        if (bundle != null)
            msg.setData(bundle);

        getHandler().sendMessage(msg);
    }

    private MessageCenter() {
    }

    /**
     * 设置错误信息
     */
    public void sendError(int what, String detail) {
        Bundle data = null;

        // A null or empty detail sends the message with no Bundle; otherwise the same text is
        // stored under both the msg and error keys.
        if (detail != null && detail.length() > 0) {
            data = new Bundle();
            data.putString("msg", detail);
            data.putString("error", detail);
        }
        dispatch(what, data);
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isBusy() {
        return busy;
    }
}
