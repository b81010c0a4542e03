/*
 * Turns messages from the pay web dialog into PayTask actions. A confirmed consume starts a
 * ConsumeTask with the order's fields, and the three other known codes call the owner's
 * PayListener directly. Messages with any other code are ignored.
 */
package com.bw.gamecomb.lite.task;

import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {

  final PayTask owner;

  PayHandler(PayTask owner) {
    this.owner = owner;

  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // consume confirmed
      case 97:
        // The ConsumeTask result goes unchanged to the owner's listener, and the four strings
        // follow ConsumeTask's order of user name, amount, product id and ext info.
        new ConsumeTask(owner.context, 
            new ConsumeTask.ConsumeCallback() {

              @Override
              public void onConsumeResult(int ret, String msg, int balance) {
                if (owner.listener != null) {
                  owner.listener.onConsumeResult(ret, msg, balance);
                }
                
              }
            }, owner.paymentInfo.extraParams).execute(owner.paymentInfo.userName, String.valueOf(owner.paymentInfo.consumeAmount), owner.paymentInfo.productId, owner.paymentInfo.extInfo);
        break;
      // consume cancelled
      case 98:
        if (owner.listener != null) {
          // msg.obj must hold an Integer here, read as the balance to report, just as it holds the
          // recharge amount below.
          int balance = (Integer) msg.obj;
          owner.listener.onConsumeResult(10051, "\u7528\u6237\u53d6\u6d88", balance);
        }
        break;
      // recharge requested
      case 99:
        if (owner.listener != null) {
          int rechargeAmount = (Integer) msg.obj;
          owner.listener .onPaymentStart(owner.context, rechargeAmount, owner.paymentInfo);
        }
        break;
      // recharge cancelled
      case 100:
        if (owner.listener != null) {
          owner.listener.onPaymentCancelled(owner.paymentInfo);
        }
        break;
      default:
        break;
    }
  }

}
