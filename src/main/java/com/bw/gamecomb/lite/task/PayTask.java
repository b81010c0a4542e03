/*
 * Starts a purchase: on a worker thread it queries the user's balance through RechargeService.
 * Then, on the UI thread, it opens a GcWebDialog either for spending from the balance or for
 * recharging first. The dialog reports back through a PayHandler that reads context, paymentInfo
 * and listener from this task and forwards each outcome to the PayListener. DefaultPayListener
 * handles the recharge path by starting a PaymentTask.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.OrderInfo;
import com.bw.gamecomb.lite.api.PayOrder;
import com.bw.gamecomb.lite.api.RechargeService;
import com.bw.gamecomb.lite.ui.GcWebDialog;
import com.bw.gamecomb.logging.SdkInfo;
import com.bw.gamecomb.ui.ServerUrlHelper;

public class PayTask extends BaseTask {

  public interface PayListener {
    void onPaymentStart(Context context, int amount, OrderInfo paymentInfo);
    void onPaymentCancelled(OrderInfo paymentInfo);
    void onConsumeResult(int ret, String msg, int balance);
  }

  /**
   * Leaves onPaymentCancelled and onConsumeResult to subclasses. onPaymentStart needs the order to
   * be a PayOrder, and it writes the requested amount into rechargeAmount before handing the order
   * to a PaymentTask.
   */
  public static abstract class DefaultPayListener implements PayListener {
    String payType;
    PaymentTask.PaymentCallback callback; 
    public DefaultPayListener(String payType, PaymentTask.PaymentCallback callback) {
      this.payType = payType;
      this.callback = callback;
    }

    @Override
    public void onPaymentStart(Context context, int amount, OrderInfo paymentInfo) {
      PayOrder payOrder = (PayOrder) paymentInfo;
      payOrder.rechargeAmount = amount;
      new PaymentTask(context, payType, payOrder, callback).execute();
    }

  }

  final RechargeService rechargeService;
  /**
   * Optional; the shorter constructor passes null, and only a non-empty array reaches the recharge
   * dialog.
   */
  final int[] payValues;
  final String nickName;
  final PayListener listener;
  /**
   * A PayHandler binds to the Looper of the thread that builds this task, so dialog messages are
   * handled there.
   */
  final Handler handler;
  final OrderInfo paymentInfo;
  public PayTask(Context context, String nickName,
      OrderInfo paymentInfo, PayListener listener) {
    this(context, nickName, paymentInfo, null, listener);
  }

  public PayTask(Context context, String nickName,
      OrderInfo paymentInfo, int[] payValues, PayListener listener) {
    super(context, true);
    this.handler = new PayHandler(this);
    this.nickName = nickName;
    this.payValues = payValues;
    this.paymentInfo = paymentInfo;
    this.listener = listener;
    this.rechargeService = new RechargeService();
  }
  
  /**
   * Prefixes the path with the server URL from ServerUrlHelper. The path must end in ? or &
   * because appendParams adds gid= with no separator.
   */
  String buildPayUrl(String path, Bundle params) {
    ServerUrlHelper urlHelper = new ServerUrlHelper(null, null);
    String serverUrl = urlHelper.getServerUrl();
    return appendParams(serverUrl + path, params);
  }

  @Override
  protected String runInBackground(String... params) {
    publishProgress("\u6b63\u5728\u51c6\u5907\u5145\u503c,\u8bf7\u7a0d\u5019...");
    int ret = -1;

    String gcUserName = paymentInfo.userName;
    try {
      // Only the user name is sent; the balance is read from rechargeService later, in onResult.
      ret = rechargeService.query(gcUserName);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return String.valueOf(ret);
  }

  @Override
  protected void onResult(String result) {
    boolean payable = false;
    int ret = Integer.valueOf(result);
    int balance = -1;
    int consumeAmount = paymentInfo.consumeAmount;
    // Only code 10042 leads to reading the balance; any other code, including -1 from a failed
    // query, goes straight to the recharge dialog.
    if (ret == 10042) {

      try {
        // A missing or non-numeric balance becomes -1, below any non-negative price. Example:
        // balance 150 and price 100 give payable true; balance 30 gives false.
        balance =
            Integer.valueOf(rechargeService.getBalance());
      } catch (Exception e) {
        balance = -1;
      }
      payable = balance >= consumeAmount;
    } else {
      payable = false;
    }

    // dialog mode 1: consume from balance, mode 2: recharge first
    if (payable) {
      Bundle queryParams = new Bundle();
      if (nickName != null && nickName.length() > 0) {
        queryParams.putString("nickName", nickName);
      }
      queryParams.putString("productName", paymentInfo.productName);
      queryParams.putString("userName", paymentInfo.userName);
      queryParams.putInt("balance", balance);
      queryParams.putInt("consumeAmount", consumeAmount);
      queryParams.putString("currencyName", paymentInfo.currencyName);
      queryParams.putInt("currencyRate", paymentInfo.currencyRate);
      new GcWebDialog(context, buildPayUrl("/pay.htm?action=mobileSiteCharge&",
          queryParams), handler, queryParams, 1, false, false).show();
    } else {//去充值
      Bundle queryParams = new Bundle();
      if (nickName != null && nickName.length() > 0) {
        queryParams.putString("nickName", nickName);
      }
      queryParams.putString("productName", paymentInfo.productName);
      queryParams.putString("userName", paymentInfo.userName);
      queryParams.putInt("balance", balance);
      queryParams.putInt("consumeAmount", consumeAmount);
      // The shortfall to recharge: price 100 with balance 30 gives 70. An unknown balance (-1)
      // counts as 0, so this gives 100.
      queryParams.putInt("payAmount", consumeAmount - Math.max(balance, 0));
      queryParams.putString("currencyName", paymentInfo.currencyName);
      queryParams.putInt("currencyRate", paymentInfo.currencyRate);
      // payAmount and payValues are not written into the URL by appendParams; the dialog gets them
      // only through this Bundle.
      if (payValues != null && payValues.length > 0) {
        queryParams.putIntArray("payValues", payValues);
      }

      new GcWebDialog(context, buildPayUrl("/pay.htm?action=mobileSiteCharge&",
          queryParams), handler, queryParams, 2, false, false).show();
    }    
 
     
  }

  /**
   * Appends gid and cid from SdkConfig first, then the Bundle values, URL-encoding the strings and
   * writing integers as decimals. Example: "/pay.htm?action=mobileSiteCharge&" becomes the server
   * URL plus that path, then gid=, &cid= and so on.
   */
  String appendParams(String url, Bundle queryParams) {

    StringBuffer buffer = new StringBuffer();
    buffer.append(url);
    buffer.append("gid=" + SdkConfig.getInstance().getGameId());
    buffer.append("&cid=" + SdkConfig.getInstance().getChannelId());
    if (queryParams.containsKey("nickName")) {
      buffer.append("&nickName=" + Uri.encode(queryParams.getString("nickName")));
    }
    buffer.append("&gcUserName=" + Uri.encode(queryParams.getString("userName")));
    buffer.append("&balance=" + queryParams.getInt("balance"));
    buffer.append("&consumeValue=" + queryParams.getInt("consumeAmount"));
    buffer.append("&productName=" + Uri.encode(queryParams.getString("productName")));
    // Both dialog branches in onResult put currencyName and currencyRate, so these checks pass for
    // every URL built there.
    if (queryParams.containsKey("currencyName")) {
      buffer.append("&currency=" + Uri.encode(queryParams.getString("currencyName")));
    }
    if (queryParams.containsKey("currencyRate")) {
      buffer.append("&rate=" + queryParams.getInt("currencyRate"));
    }
    buffer.append("&ver1=1");
    if (SdkInfo.version != null) {
      buffer.append("&ver2=" + SdkInfo.version);
    }    
    return buffer.toString();
     
  }

}
