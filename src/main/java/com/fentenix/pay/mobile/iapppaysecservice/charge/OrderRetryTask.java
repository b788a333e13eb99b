/*
 * Handles the reply to a ChargeRequest sent by PayProcessor.payShenzhoufu. The reply is logged
 * first. Return code 0 runs the base class handling and then the ResponseCallback. Any other code
 * calls neither and shows the server message, or a network-error string when that message is
 * empty, in a not-cancelable dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.task.DialogTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.response.PayResponse;

/*package*/
final class OrderRetryTask extends DialogTask
{

	final ResponseCallback callback;
	final PayActivity payActivity;
	final PayProcessor owner;
	

	OrderRetryTask(PayProcessor outer,Activity activity, String message, ResponseCallback callback, PayActivity payActivity)
	{
		super(activity, message);
		owner = outer;
		this.callback = callback;
		this.payActivity = payActivity;
	}

	@Override
	public final void onPostExeute(PayResponse response)
	{
		Logger.debug("order  response = " + response.toString());
		Logger.debug("order  response.getRetCode() = " + response.getRetCode());
		// Unlike the other order tasks, this one skips the base onPostExeute on failure. The
		// task's dismissPD then runs only when the user presses the dialog button.
		if (response.getRetCode() != 0)
		{
			if (TextUtils.isEmpty(response.errorMessage))
			{
				StringResources.init(payActivity.mActivity);
				response.errorMessage = StringResources.getString("pay_network_unconnent", new Object[0]);
			}

			(new SingleButtonDialogBuilder(payActivity.mActivity)).setMessage(response.errorMessage).setNotCancelable().setSureListener(new OrderRetryDismissListener(this)).show();
		} else
		{
			super.onPostExeute(response);
			callback.onResponse(response);
		}
	}
}
