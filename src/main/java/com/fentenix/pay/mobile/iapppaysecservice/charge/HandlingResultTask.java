/*
 * Handles the reply to a ChannelChargeRequest sent by PayProcessor.payHandling. After the base
 * class handling, return code 0 goes to the ResponseCallback. Code -99 shows a fixed
 * not-cancelable message whose button calls payFail. Any other code shows the server message in a
 * not-cancelable dialog whose button does nothing further.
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
final class HandlingResultTask extends DialogTask
{

	final ResponseCallback callback;
	final PayActivity payActivity;
	final PayProcessor owner;
	

	HandlingResultTask(PayProcessor outer,Activity activity, String message, ResponseCallback callback, PayActivity payActivity)
	{
		super(activity, message);
		owner = outer;
		this.callback = callback;
		this.payActivity = payActivity;
	}

	@Override
	public final void onPostExeute(PayResponse response)
	{
		// This runs for every reply before any branch, so the base handling happens on success and
		// failure alike.
		super.onPostExeute(response);
		if (response.getRetCode() == 0)
		{
			callback.onResponse(response);
			return;
		}
		if (response.getRetCode() == -99)
		{
			new SingleButtonDialogBuilder(payActivity.mActivity).setMessage("\u7CFB\u7EDF\u5FD9,\u8BF7\u7A0D\u540E\u518D\u8BD5!").setNotCancelable().setSureListener(new SystemBusyRetryListener(this)).show();
		} else
		{
			if (TextUtils.isEmpty(response.errorMessage))
			{
				StringResources.init(payActivity.mActivity);
				// The fallback text is written into the response itself, so anything reading this
				// response object later sees it.
				response.errorMessage = StringResources.getString("pay_network_unconnent", new Object[0]);
			}

			new SingleButtonDialogBuilder(payActivity.mActivity).setMessage(response.errorMessage).setNotCancelable().setSureListener(new HandlingEmptyListener(this)).show();
		}
	}
}
