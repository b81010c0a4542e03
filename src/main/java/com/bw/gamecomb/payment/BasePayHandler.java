/*
 * Defines the payment entry point. execute calls the subclass's pay and turns any exception it
 * throws into callback result 91, so a failure raised synchronously inside pay still reaches the
 * callback. showProgress builds and shows a progress dialog for subclasses and returns it so that
 * they can dismiss it later.
 */
package com.bw.gamecomb.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONObject;

public abstract class BasePayHandler {

    public static interface PayCallback {
        public void onResult(String requestId, int resultCode, String description);
    }

    protected abstract void pay(Activity activity, JSONObject params, String requestId, PayCallback callback) throws Exception;
    
    public void execute(Activity activity, JSONObject params, String requestId, PayCallback callback) {
        try {
            pay(activity, params, requestId, callback);
            
        } catch (Exception e) {
            callback.onResult(requestId, 91, null);
        }
    }
    
    protected ProgressDialog showProgress(Context ctx, CharSequence title, CharSequence msg, boolean indeterminate, boolean cancelable) {
        ProgressDialog progress = new ProgressDialog(ctx);

        progress.setTitle(title);
        progress.setMessage(msg);
        progress.setIndeterminate(indeterminate);
        progress.setCancelable(cancelable);

        // show() runs before the return, so the caller receives a dialog that is already visible
        // and is responsible for dismissing it.
        progress.show();

        return progress;
    }
}
