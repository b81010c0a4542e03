/*
 * Starts a UnionPay payment with the tn and orderId extras it was launched with. It turns the
 * result returned by the payment activity into a PayCallback call and then finishes itself. The
 * callback is static and must be set through setCallback before this activity starts, because
 * onActivityResult calls it directly.
 */
package com.bw.gamecomb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bw.gamecomb.logging.Logger;
import com.bw.gamecomb.payment.BasePayHandler;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UppayActivity extends Activity {
	private static BasePayHandler.PayCallback callback = null;
	private Context context = null;
	private String orderId;

	private String environment = "00";

	private void closeSelf() {
		finish();
	}

	public static void setCallback(BasePayHandler.PayCallback c){
		callback = c;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The pay_result string maps to a code: success gives 0, fail gives 21 and cancel gives
		// 92. Any other string reports nothing but still closes the activity. When no data comes
		// back, the result is treated as cancel, 92.
		if (null != data) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("pay_result");

			if (result.equalsIgnoreCase("success")) 
			{
				callback.onResult(orderId, 0, null);
			} 
			else if (result.equalsIgnoreCase("fail"))
			{
				callback.onResult(orderId, 21, null);
			} 
			else if (result.equalsIgnoreCase("cancel"))
			{
				callback.onResult(orderId, 92, null);
			}


			Logger.info("in Uppay onActivityResult");
			closeSelf();
		} else {
			callback.onResult(orderId, 92, null);
			closeSelf();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String tn = bundle.getString("tn");
		// orderId is kept in a field so that the later result reported to the callback carries it.
		orderId = bundle.getString("orderId");
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, environment);
	}
}
