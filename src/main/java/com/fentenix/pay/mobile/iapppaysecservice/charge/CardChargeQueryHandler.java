/*
 * Runs the card-charge query for its CardChargeQuery. Message 1 sends owner.request with
 * owner.queryTask through PayRequestManager unless owner.running is set, and any other message is
 * ignored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.os.Handler;
import android.os.Message;

import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;

/*package*/
final class CardChargeQueryHandler extends Handler
{

	final CardChargeQuery owner;

	CardChargeQueryHandler(CardChargeQuery cardChargeQuery)
	{
		super();
		owner = cardChargeQuery;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what) {
		case 1:
			if(!owner.running)
				PayRequestManager.getInstance().sendRequest(owner.payActivity, 
							owner.request, owner.queryTask);
			break;
		default:
			break;
		
		}
	}
}
