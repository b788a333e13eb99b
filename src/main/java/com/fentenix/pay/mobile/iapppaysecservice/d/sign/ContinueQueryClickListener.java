/*
 * Handles the confirm button of the still-querying dialog by repeating the query that status 9000
 * triggers. It reaches the task through AliPayHandler.owner.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

import android.view.View;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.iapppaysecservice.charge.CardChargeQuery;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.ui.util.Analytics;

final class ContinueQueryClickListener extends DialogButtonListener {
	   final AliPayHandler owner;
	   
	   ContinueQueryClickListener(final AliPayHandler owner) {
		   this.owner = owner;
	   }
	   @Override
	   public final void onDlgClick(View vc) {
          Analytics.sendCodeEvent("search_callback", "continue_callback");
          // SdkMain.isCharge picks the card-charge query; otherwise the payment result query runs.
          // Both are keyed by the task's server order ID.
          if (SdkMain.isCharge) {
              new CardChargeQuery(owner.owner.activity).startCardCharge(1, owner.owner.orderId,
                      new ContinueQueryCallBack(this));
          } else {
              new PayResultQuery(owner.owner.activity).queryPayResult(1, owner.owner.orderId);
          }
      }
}
