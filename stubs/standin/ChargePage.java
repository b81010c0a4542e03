// Stands in for the platform's charge page (its billing service): it answers unpaid, the page
// closing with no order, unless a test's own call to payNext says the next page pays.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.dornero.android.Skynet;

public final class ChargePage {
	private static boolean payNext;
	private static int orders;

	public static void payNext() {
		payNext = true;
	}

	public static void open(final int amount, final String productName, String orderId, String serverId, final Skynet.ChargeCallback cb) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (payNext) {
					payNext = false;
					cb.onOrderCreated(productName, String.valueOf(amount), "charge" + System.currentTimeMillis() + "-" + (++orders));
				}
				cb.onChargePageFinished();
			}
		});
	}
}
