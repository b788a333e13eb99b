/*
 * Passed to CardChargeQuery when the user chooses to keep querying; its onCallBack takes no
 * action.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;

final class ContinueQueryCallBack implements ICallBack {
	   final ContinueQueryClickListener owner;
	   ContinueQueryCallBack(final ContinueQueryClickListener owner) {
		   this.owner = owner;
	   }

	    @Override
	    public final void onCallBack() {
          }
}
