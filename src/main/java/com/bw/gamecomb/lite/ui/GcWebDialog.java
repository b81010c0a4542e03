/*
 * Shows a payment web page in a dialog and turns its outcome into one message on the caller's
 * handler. onCreate builds a WebView, exposes PayInterface to the page under JS_INTERFACE and
 * loads url; each page call goes through report, which sends the code and then dismisses.
 * Cancelling, whether by the back key or by the page's cancel, runs the cancel listener set in the
 * constructor.
 */
package com.bw.gamecomb.lite.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付页面。mode 1：余额消费，mode 2：先充值。页面通过JS接口 gcPay 回报结果：
 * 97 确认消费，98 取消消费(obj 余额)，99 充值(obj 金额)，100 取消充值。关闭对话框视为取消。
 */
public class GcWebDialog extends Dialog {
    public static final String JS_INTERFACE = "gcPay";

    private final String url;
    private final Handler handler;
    private final Bundle params;
    private final int mode;
    private final boolean fullScreen;
    private final boolean showTitle;

    public GcWebDialog(Context context, String url, Handler handler, Bundle params,
            int mode, boolean fullScreen, boolean showTitle) {
        super(context);
        this.url = url;
        this.handler = handler;
        this.params = params;
        this.mode = mode;
        this.fullScreen = fullScreen;
        this.showTitle = showTitle;
        // Mode 1 reports the balance from params, which Bundle.getInt gives as 0 when the key is
        // absent; any other mode reports 100 with no object.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (GcWebDialog.this.mode == 1) {
                    report(98, Integer.valueOf(GcWebDialog.this.params.getInt("balance")));
                } else {
                    report(100, null);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView below, or the window throws.
        if (!showTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new PayInterface(), JS_INTERFACE);
        setContentView(webView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    /**
     * Sends the message first, then dismisses; dismiss does not run the cancel listener, so each
     * outcome reaches the handler once.
     */
    private void report(int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
        dismiss();
    }

    /** 页面脚本调用的接口，运行在WebView的后台线程 */
    public class PayInterface {
        /**
         * Methods lacking this annotation are hidden from page scripts on newer Android versions.
         */
        @JavascriptInterface
        public void consume() {
            report(97, null);
        }

        @JavascriptInterface
        public void recharge(int amount) {
            report(99, Integer.valueOf(amount));
        }

        @JavascriptInterface
        public void cancel() {
            GcWebDialog.this.cancel();
        }
    }
}
