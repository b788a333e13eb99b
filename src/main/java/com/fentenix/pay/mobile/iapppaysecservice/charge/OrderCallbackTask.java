/*
 * Handles the reply to a BalancePayRequest sent by PayProcessor.payPaying. After the base class
 * handling, return codes 0 and 106 both go to the ResponseCallback, which must tell them apart
 * itself. Any other code shows the server message, or a network-error resource string when that
 * message is empty, in a not-cancelable dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.task.DialogTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.protocol.response.PayResponse;

/*package*/
final class OrderCallbackTask extends DialogTask
{

	final ResponseCallback callback;
	final PayActivity payActivity;
	final PayProcessor owner;

	OrderCallbackTask(PayProcessor outer, Activity activity, String message, ResponseCallback callback, PayActivity payActivity)
	{
		super(activity, message);
		
		owner = outer;
		this.callback = callback;
		this.payActivity = payActivity;
	}

	@Override
	public final void onPostExeute(PayResponse response)
	{
		super.onPostExeute(response);

		if ((response.getRetCode() == 0) || (response.getRetCode() == 106))
		{
			callback.onResponse(response);
			return;
		}

		if (TextUtils.isEmpty(response.errorMessage))
		{
			StringResources.init(payActivity.mActivity);
			response.errorMessage = StringResources.getString("pay_network_unconnent", new Object[0]);
		}

		// The dialog's NetErrorRetryListener does nothing, so the callback is not called for a
		// failed reply.
		new SingleButtonDialogBuilder(payActivity.mActivity).setMessage(response.errorMessage).setNotCancelable().setSureListener(new NetErrorRetryListener(this)).show();
	}
}
