/*
 * Handles the cancel button of the still-querying dialog. It logs an analytics event and records
 * the order as failed, so the next requestOrder with extra set submits it as originalOrderId.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.ui.util.Analytics;

final class CancelQueryClickListener extends DialogButtonListener {
	   final AliPayHandler owner;
	   
	   CancelQueryClickListener(final AliPayHandler owner) {
	   		this.owner = owner;
	   }
	           @Override
	           public final void onDlgClick(View v) {
	               Analytics.sendCodeEvent("search_callback", "cancel_callback");
	               PayResultQuery.failedOrderId = owner.owner.orderId;
	           }
}
