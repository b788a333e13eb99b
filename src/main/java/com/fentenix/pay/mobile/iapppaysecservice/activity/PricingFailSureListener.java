/*
 * Sure button of the pricing-failure dialog. It ends the payment only when the failed pricing was
 * the initial one; after a later pricing the dialog just closes.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

class PricingFailSureListener extends DialogButtonListener {
    final PricingReplyCallback outer;

    PricingFailSureListener(PricingReplyCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onDlgClick(View view) {
        if(outer.isInitSend){
        	Logger.trace("PayActivity", "remotePricing()", "pricing fail");
        	outer.payActivity.payFail();
        }

    }
}
