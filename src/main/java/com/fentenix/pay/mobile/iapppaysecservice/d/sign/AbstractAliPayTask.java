/*
 * Drives an Alipay payment. requestOrder asks the server for an order, OrderCallBack stores
 * orderId and signs buildOrderString's output, AliPayThread hands the signed text to PayTask, and
 * AliPayHandler acts on the returned status. Those helper classes read this class's package
 * fields, and PayResultQuery.failedOrderId is static state shared between tasks.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.fentenix.pay.mobile.protocol.request.ChannelChargeRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayProcessor;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.payment.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.payment.ConfigStore.AliPayConfig;
import com.fentenix.pay.mobile.iapppaysecservice.payment.OrderInfo;

public abstract class AbstractAliPayTask {
	private final String TAG = AbstractAliPayTask.class.getSimpleName();
	/**
	 * 订单信息对象
	 */
	OrderInfo orderInfo;
	String extra;			//不为空时随上次失败的订单号一起提交
	/**
	 * 订单ID
	 */
	String orderId;
	/**
	 * 上下文
	 */
	PayActivity activity;
	PayTask payTask;
	private ProgressDialog progressDialog = null; 
	AliPayConfig aliPayConfig;
	private boolean recharge = false;
	Handler handler;
	
	private String userId;
	private int amount;
	public AbstractAliPayTask(PayActivity activity,
			OrderInfo orderInfo,boolean recharge,int amount, String userId, String extra) {
		// The no-argument Handler constructor binds to the Looper of the thread building this
		// task, so that thread must have a Looper; AliPayHandler's toasts and dialogs run on it.
		handler = new AliPayHandler(this);
		this.activity = activity;
		this.orderInfo = orderInfo;
		this.recharge = recharge;
		this.extra = extra;
		this.userId = userId;
		this.amount = amount;
		aliPayConfig = ConfigStore.getInstance(activity.mActivity).getAliPay();
		payTask = new PayTask(activity.mActivity);
	}
	
	/**
	 * OrderCallBack appends this after the sign parameter, so it stays outside the signed text.
	 */
	static String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	public final void requestOrder() {
		ChannelChargeRequest mChargeRequest = new ChannelChargeRequest();
		// With extra set, the request also carries the last failed order ID, taken from shared
		// static state, which links this attempt to that order.
		if(extra == null) {
			mChargeRequest.userId = userId;
		} else {
			mChargeRequest.userId = userId;
			mChargeRequest.extra = extra;
			mChargeRequest.originalOrderId = PayResultQuery.failedOrderId;
		}
		mChargeRequest.price = amount; 
		mChargeRequest.description = orderInfo.subject + " " + orderInfo.body;
		mChargeRequest.amount = amount;
		mChargeRequest.payType = 1;
		PayProcessor mPayHandling = new PayProcessor();
		mPayHandling.payHandling(activity,mChargeRequest,new OrderCallBack(this));
	}
	
	/**
	 * Joins key="value" pairs with & in a fixed order. OrderCallBack signs exactly this text, so
	 * changing any field or the order of fields changes what is signed.
	 */
	final String buildOrderString() {
		String orderInfoString = "partner=" + "\"" + aliPayConfig.partner + "\"";
		orderInfoString += "&";
		orderInfoString += "seller_id=" + "\"" + aliPayConfig.seller + "\"";
		orderInfoString += "&";
		// outTradeNo must already hold the server order ID; OrderCallBack sets it just before
		// calling this method.
		orderInfoString += "out_trade_no=" + "\"" + orderInfo.outTradeNo + "\"";
		orderInfoString += "&";
		orderInfoString += "subject=" + "\"" + orderInfo.subject + "\"";
		orderInfoString += "&";
		orderInfoString += "body=" + "\"" + orderInfo.body + "\"";
		orderInfoString += "&";
		// Removes the literal price prefix so only the number remains, e.g. 一口价:6.00 becomes 6.00.
		orderInfoString += "total_fee=" + "\"" + orderInfo.totalFee.replace("一口价:", "") + "\"";
		orderInfoString += "&";
		orderInfoString += "notify_url=" + "\"" + ConfigStore.getInstance(activity.mActivity).getAliPayCallBack() + "\"";
		orderInfoString += "&service=\"mobile.securitypay.pay\"";
		orderInfoString += "&payment_type=\"1\"";
		orderInfoString += "&_input_charset=\"utf-8\"";
		orderInfoString += "&it_b_pay=\"30m\"";
		orderInfoString += "&show_url=\"m.alipay.com\"";
		Log.d(TAG,ConfigStore.getInstance(activity.mActivity).getAliPayCallBack());
		return orderInfoString;
	}
}
