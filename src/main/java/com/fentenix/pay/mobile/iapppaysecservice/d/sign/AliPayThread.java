/*
 * Calls PayTask.pay away from the handler's thread, since pay returns only when the payment
 * finishes. It then posts the result string to the owning task's handler as what = 2.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

import android.os.Message;
import android.util.Log;

final class AliPayThread extends Thread {
   final OrderCallBack owner;
   final String signedInfo;
   AliPayThread(final OrderCallBack owner,final String signedInfo) {
	   this.owner = owner;
	   this.signedInfo = signedInfo;
   }
   @Override
   public final void run() {
       // 在子线程中调用支付接口，结果交给 handler 处理
       String result = owner.owner.payTask.pay(signedInfo);
       Log.i("AliPayHandler", "result = " + result);
       Message msg = new Message();
       msg.what = 2;
       msg.obj = result;
       owner.owner.handler.sendMessage(msg);
   }
}
