/*
 * Routes a payment to a TypeHandler registered in the static handlers table under the params type
 * string. An unknown type ends with code 92. Otherwise amount and product are read from params and
 * passed, along with the full JSON, to the handler. An exception from the handler is reported as
 * 21. Handlers must be put in the table before execute runs.
 */
package com.bw.gamecomb.payment;

import android.app.Activity;

import java.util.Hashtable;

import org.json.JSONObject;

public final class PayDispatcher extends BasePayHandler {

    public static final Hashtable<String, TypeHandler> handlers = new Hashtable<String, TypeHandler>();

    public static interface TypeHandler {
        void handle(String type, String requestId, int amount, String prod,
                JSONObject json, PayCallback callback) throws Exception;
    }

    @Override
    protected void pay(Activity activity, JSONObject params, String requestId,
            PayCallback callback) throws Exception {
        String type = params.getString("type");

        // The lookup is exact on the type string: a value differing only in case counts as
        // unregistered and ends with 92.
        if (handlers.containsKey(type) == false) {
            callback.onResult(requestId, 92, null);
            return;
        }

        TypeHandler handler = handlers.get(type);
        // These are read only after the type is known to be registered. A missing or non-integer
        // amount throws here, outside the inner try, so execute reports it as 91 instead of 21.
        int amount = params.getInt("amount");
        String prod = params.getString("product");

        try {
            handler.handle(type, requestId, amount, prod, params, callback);
        } catch (Exception e) {
            callback.onResult(requestId, 21, null);
        }
    }
}
