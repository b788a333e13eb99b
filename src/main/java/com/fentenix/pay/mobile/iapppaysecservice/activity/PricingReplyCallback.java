/*
 * Handles the reply to a remote pricing request. On code 0 it stores the reply, copies the first
 * fee's price and decrypts and stores any response or modulus key. If there is a pay URL, it shows
 * the main cashier dialog. If there is none, it writes a free-use record to local fee storage and
 * then either shows a notice or finishes at once. On failure it reports event 1103 and shows a
 * non-cancelable error dialog, whose button goes to PricingFailSureListener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.mpay.main.SDKApi;
import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.protocol.schema.FeeInfo;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.protocol.response.RemotePricingResponse;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DateUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.mobile.ui.activity.BaseLoadingCallback;

import java.util.ArrayList;

/* 批价 */
class PricingReplyCallback extends BaseLoadingCallback {
    /**
     * isInitSend is kept only for PricingFailSureListener, which reads it to decide whether a
     * failure ends the payment.
     */
    PricingReplyCallback(PayActivity payActivity, Activity activity, boolean isInitSend) {
        super(activity);
        this.payActivity = payActivity;
        this.isInitSend = isInitSend;
    }

    @Override
    public void onPostExeute(PayResponse response) {
    	super.onPostExeute(response);
    	Logger.verbose("---"+response);
        if(response != null && response.getRetCode()==0){	
        	Logger.log("批价成功 ");
            Logger.trace("PayActivity", "remotePricing()", "pricing SUCCESS");
            payActivity.mPricingMessageResponse = (RemotePricingResponse) response;
            String payurl = payActivity.mPricingMessageResponse.getPayUrl();
            ArrayList<FeeInfo> infoist = payActivity.mPricingMessageResponse.getFeeList();
            // Only the first fee entry is used. A null or empty fee list leaves mFeeinfoSchema and
            // the shared instance's price as they were.
            if(infoist != null && infoist.size() > 0){
                payActivity.mFeeinfoSchema = infoist.get(0);
                PayActivity.getInstance().price=payActivity.mFeeinfoSchema.price;
            }
            Logger.log("批价成功AAAAAAAAAAAAAA ");
            String rsaResp = payActivity.mPricingMessageResponse.getRespKey();
            String rsaMod = payActivity.mPricingMessageResponse.getModKey();
            // Each key is decrypted with the activity's RANDOM_KEY and stored only when present,
            // so an empty value leaves any earlier stored key untouched.
            if (!TextUtils.isEmpty(rsaResp)){
                rsaResp = DesProxy.decrypt(rsaResp, payActivity.RANDOM_KEY);
                payActivity.mTmpHelper.putSecureString("AppRespKey", rsaResp);
            }
            Logger.log("批价成功bbbbbbbbbb ");
            if (!TextUtils.isEmpty(rsaMod)){
                rsaMod = DesProxy.decrypt(rsaMod, payActivity.RANDOM_KEY);
                payActivity.mTmpHelper.putSecureString("AppModKey", rsaMod);
            }
            Logger.log("批价成功ccccccccccc ");
            // A non-empty pay URL means payment is needed. The app and charge point are then
            // marked true under a key joined by "|": appid "100" and ChargePoint "3" give "100|3".
            if(payurl!= null && !"".equals(payurl)){
            	String key = payActivity.appid +"|"+ payActivity.ChargePoint;
        		payActivity.mHelper.putBoolean(key,true);
        		// isInitRecord is cleared before event 1201 is sent, so the event goes out at most
        		// once while the flag stays false.
        		if(payActivity.isInitRecord){
        			payActivity.isInitRecord = false;
        			StatisticsReporter.getInstance(payActivity.mActivity).report(1201,payActivity.acid);
        		}
            	payActivity.showMainDialog();
            	Analytics.sendEvent("cashier_show",null);
            }else{
            	Analytics.sendEvent("cashier_failed",null);
            	Logger.log("不需要支付 ");
                Logger.trace("PayActivity", "remotePricing()", "prcing success and No Pay");
                // The record key is user|app|charge point. The value is fee type, use count, end
                // time, a literal 0 and today's date, joined by "|". mFreeUseCount is one above
                // the server count: a useCount of 4 stores "4" in the value but sets mFreeUseCount
                // to 5.
                String key = payActivity.mOpenUserName + "|"+payActivity.appid + "|" + payActivity.ChargePoint;
                payActivity.mFeeType = payActivity.mPricingMessageResponse.getFeeType();
                payActivity.mFreeUseCount = 1+ payActivity.mPricingMessageResponse.getUseCount();
                payActivity.mEndTime = payActivity.mPricingMessageResponse.getEndTime();
                String value = payActivity.mPricingMessageResponse.getFeeType() +"|"+payActivity.mPricingMessageResponse.getUseCount() +"|"+
                        payActivity.mPricingMessageResponse.getEndTime()+"|"+"0|"+DateUtils.currentDate();
                payActivity.isValidLocalFeeUserName();
                payActivity.mLocalFeeHelper.putSecureString(key, value);
            	// When the "tip" flag is set (see FreeTipSureClickListener), the notice dialog is skipped
            	// and the activity finishes straight away.
            	if (!payActivity.mLocalFeeHelper.getBoolean("tip")) {
                    payActivity.showDialog(1001);
                }else{
                	payActivity.finished(SDKApi.PAY_SUCCESS);
                }
            }
        } else {
       	  Analytics.sendEvent("cashier_failed",null);
          Logger.log("批价失败 ");
          // The code is the return code as text, or "error" when there is no reply, so the report
          // reads like "pricing#7" or "pricing#error".
          String errorCode = response != null?response.getRetCode()+"" : "error";
      	  StatisticsReporter.getInstance(payActivity.mActivity).report(1103,"pricing#"+errorCode);
      	  // A missing response or an empty message falls back to the network-error string.
      	  String errorMessage = response != null ? response.errorMessage : null;
      	  if(TextUtils.isEmpty(errorMessage)){
      			StringResources.init(payActivity.mActivity);
      			errorMessage = StringResources.getString("pay_network_unconnent", new Object[0]);
      	  }
          // The dialog cannot be cancelled, so it is left through its button, which passes this
          // callback to PricingFailSureListener.
          new SingleButtonDialogBuilder(payActivity.mActivity).setMessage(errorMessage).setNotCancelable().setSureListener(new PricingFailSureListener(this)).show();
        }
   }

    final PayActivity payActivity;

    final boolean isInitSend;

}
