package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigManager;

/**
 * Confirm button of the auth-failure dialog.
 */
class AuthFailSureListener extends DialogButtonListener {
    /**
     * Unlike AuthFailClickListener, this listener ends the payment itself when the key is dropped.
     */
    AuthFailSureListener(UserAuthTask outer, PayResponse response) {
        this.outer = outer;
    	this.response = response;
    }

    @Override
    public void onDlgClick(View view) {
    	// Only codes 15 and 102 clear the cached and stored config and end the payment. Other
    	// codes, or no response, just close the dialog.
    	if(response != null && (15==response.getRetCode() || 102==response.getRetCode())){
    		ConfigManager.getInstance().clearCache();
    		// Cache and storage are both cleared so the next payment starts with a fresh init, and
    		// only after that does payFail end this payment.
    		ConfigManager.getInstance().clearStorage(outer.payActivity.mActivity);
    		outer.payActivity.payFail();
        }
    }

    final UserAuthTask outer;

    final PayResponse response;
}
