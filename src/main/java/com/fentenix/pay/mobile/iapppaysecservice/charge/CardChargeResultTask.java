/*
 * Handles each card-charge query response for CardChargeQuery and decides whether polling goes on.
 * Retryable failures and status 0 post message 1 again after intervalMillis while remainingTimes
 * is above zero. Otherwise they show a two-button dialog whose listeners restart or end the poll.
 * Status 1 stores the new balance and completes the charge, and every other outcome reports a
 * failure keyed by payType and shows a toast.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.task.DialogTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DoubleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardBalance;
import com.fentenix.pay.mobile.iapppaysecservice.utils.IntervalChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.response.AccountResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.ui.activity.ActivityStack;
import com.fentenix.pay.statistics.StatisticsReporter;

import java.util.Date;
import java.util.List;

/*package*/
final class CardChargeResultTask extends DialogTask
{

	final IntervalChecker dialogTimer;
	/**
	 * Chooses the statistics event codes. Types 4/5, 2/11 and 8 each have their own set, and any
	 * other type reports nothing.
	 */
	final int payType;
	final ICallBack callback;
	/**
	 * Shared poll state: this task reads and decrements remainingTimes and posts to its handler.
	 */
	final CardChargeQuery owner;
	
	CardChargeResultTask(CardChargeQuery cardChargeQuery, Activity activity, String loadingMsg, ICallBack callback, int payType)
	{
		super(activity, loadingMsg);
		this.dialogTimer = null;
		owner = cardChargeQuery;
		this.callback = callback;
		this.payType = payType;
	}

	@Override
	public final void onPostExeute(PayResponse response)
	{
		// Anything other than a return code of 0 is handled here: no response and return codes -2,
		// -1 and -99 are retried, all others fail.
		if (response == null || response.getRetCode() != 0)
		{
			if (response == null || response.getRetCode() == -2 || response.getRetCode() == -1 || response.getRetCode() == -99)
			{
				// Worked example: with maxTimes 3, the first query and three delayed retries run,
				// which is four requests, before the fourth failed reply shows the no-status
				// dialog.
				if (owner.remainingTimes > 0){
					owner.remainingTimes--;
					// The next query is posted to run after intervalMillis, for example 5000 ms
					// when the period setting is 5. dismissPD is not called on this path.
					owner.handler.sendEmptyMessageDelayed(1, owner.intervalMillis);
				
					if (payType == 4 || payType == 5)
					{
						StatisticsReporter.getInstance(owner.activity).report(1515); // 重新查询
					} else
					{
						if (payType == 2 || payType == 11)
						{
							StatisticsReporter.getInstance(owner.activity).report(1609); // 重新查询
						} else
						{
							if (payType == 8)
							{
								StatisticsReporter.getInstance(owner.activity).report(1709); // 重新查询
								
							}
						}
					}
				}
				else
				{
					// Retries are used up, so a not-cancelable dialog appears. Its sure button
					// starts a full new round through QueryNoStatusContinueListener, and its
					// cancel button ends polling through QueryNoStatusCancelListener.
					DoubleButtonDialogBuilder builder = new DoubleButtonDialogBuilder(owner.activity);
					StringResources.init(owner.activity);
					DoubleButtonDialogBuilder messageBuilder = builder.setMessage(StringResources.getString("pay_card_charge_no_status", new Object[0])).setNotCancelable();
					StringResources.init(owner.activity);
					DoubleButtonDialogBuilder sureBuilder = messageBuilder.setSureButton(StringResources.getString("pay_btn_now", new Object[0]), new QueryNoStatusContinueListener(this));
					StringResources.init(owner.activity);
					sureBuilder.setCancelButton(StringResources.getString("pay_wait_query", new Object[0]), new QueryNoStatusCancelListener(this)).show();
				}
			}else
			{
				// Any other non-zero code is final: no message is queued, so polling stops here.
				if (payType == 4 || payType == 5)
				{
					StatisticsReporter.getInstance(owner.activity).report(1514, "" + response.getRetCode()); // 充值失败
				}else
				{
					if (payType == 2 || payType == 11)
					{
						StatisticsReporter.getInstance(owner.activity).report(1608, "" + response.getRetCode()); // 充值失败
					}else
					{
						if (payType == 8)
						{
							StatisticsReporter.getInstance(owner.activity).report(1708, "" + response.getRetCode()); // 充值失败
						}
					}
				}
				// response is non-null here because a null response takes the retry branch above.
				dismissPD();
				if (TextUtils.isEmpty(response.errorMessage))
				{
					StringResources.init(owner.activity);
					Toast.makeText(owner.activity, StringResources.getString("pay_network_unconnent", new Object[0]), Toast.LENGTH_SHORT).show();
				} else
				{
					Toast.makeText(owner.activity, response.errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		} else
		{
			// Return code 0 reaches this cast, which relies on the reply to this query being an
			// AccountResponse.
			AccountResponse accountResponse = (AccountResponse) response;
			if (accountResponse.status == 1)
			{
				// 状态 1：充值成功
				dismissPD();
				// The balance is loaded, overwritten with accountResponse.balance and saved. It is
				// also copied to payActivity.mBalance before the callback runs.
				CardBalance.getInstance().load(owner.activity);
				int capital = accountResponse.balance;
				CardBalance.getInstance().setBalance(capital);
				CardBalance.getInstance().save(owner.activity);
				owner.payActivity.mBalance = accountResponse.balance;
				callback.onCallBack();
				// After the callback, exactly one ending runs: auto-pay continues with
				// handleAiBeiBi(false), an isCpCharge of false shows a toast and closes screens,
				// and an isCpCharge of true calls paySucc.
				if (owner.payActivity.isAutoPay)
				{
					owner.payActivity.handleAiBeiBi(false);
				} else if (!SdkMain.isCpCharge)
				{
					Toast.makeText(owner.activity, "\u5145\u503c\u6210\u529f", Toast.LENGTH_LONG).show();
					// 关闭除支付入口外的其余界面
					ActivityStack activityStack = ActivityStack.getInstance();
					if (activityStack.activities != null)
					{
						// Every non-null activity in the stack is finished unless it is already
						// finishing or is PayHubActivity or MiniPayHubActivity.
						for (Activity activity : (List<Activity>) activityStack.activities)
						{
							if (activity != null && !activity.isFinishing() && !activity.getClass().getName()
									.equals("com.fentenix.pay.mobile.ui.activity.PayHubActivity") && !activity.getClass()
									.getName().equals("com.fentenix.pay.mobile.ui.activity.MiniPayHubActivity"))
							{
								activity.finish();
							}
						}
					}
				} else
				{
					owner.payActivity.paySucc();
				}
			} else if (accountResponse.status == 0)
			{
				// 状态 0：尚未完成，继续查询
				if (dialogTimer != null)
				{
					owner.endTime = new Date();
					Logger.debug((new StringBuilder("startDate2")).append(String.valueOf(owner.startTime)).toString());
					int checkResult = dialogTimer.check(owner.startTime, owner.endTime);
					owner.startTime = owner.endTime;
					if (1 == checkResult)
					{
						dismissPD();
						owner.handler.removeMessages(1);
						owner.running = true;
						StringResources.init(owner.activity);
						String msg = StringResources.getString("outtimes_4_charge", new Object[0]);
						(new SingleButtonDialogBuilder(owner.activity)).setMessage(msg).setNotCancelable().setSureListener(new ChargeTimeoutCloseListener(this)).show();
						return;
					}
				}
				// Status 0 uses the same counter and interval as the retry codes, so pending
				// replies and failed replies share one budget.
				if (owner.remainingTimes > 0){
					owner.remainingTimes--;
					owner.handler.sendEmptyMessageDelayed(1, owner.intervalMillis);
				}else
				{
					// This is the same no-status dialog as above, but wired to
					// QueryContinueListener and QueryCancelListener, which report different
					// statistics codes.
					DoubleButtonDialogBuilder builder = new DoubleButtonDialogBuilder(owner.activity);
					StringResources.init(owner.activity);
					DoubleButtonDialogBuilder messageBuilder = builder.setMessage(StringResources.getString("pay_card_charge_no_status", new Object[0])).setNotCancelable();
					StringResources.init(owner.activity);
					DoubleButtonDialogBuilder sureBuilder = messageBuilder.setSureButton(StringResources.getString("pay_btn_now", new Object[0]), new QueryContinueListener(this));
					StringResources.init(owner.activity);
					sureBuilder.setCancelButton(StringResources.getString("pay_wait_query", new Object[0]), new QueryCancelListener(this)).show();
				}
			} else
			{
				// Any status other than 0 or 1 is a final failure: the status is sent as the
				// report detail and the server's errorMessage is shown as is.
				if (payType == 4 || payType == 5)
				{
					StatisticsReporter.getInstance(owner.activity).report(1514, "" + accountResponse.status); // 充值失败
				}else
				{
					if (payType == 2 || payType == 11)
					{
						StatisticsReporter.getInstance(owner.activity).report(1608, "" + accountResponse.status); // 充值失败
					}else
					{
						if (payType == 8)
						{
							StatisticsReporter.getInstance(owner.activity).report(1708, "" + accountResponse.status); // 充值失败
						}
					}
				}
				dismissPD();
				Toast.makeText(owner.activity, accountResponse.errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
