/*
 * Builds a channel charge request from the order data given at construction and hands it to
 * PayProcessor, with a NowPayCallback that receives the order response. Whether a card number was
 * supplied decides between a first payment and a repeat that carries PayResultQuery.failedOrderId.
 * The static isFirstPay flag records which path ran last and is shared by every instance.
 * Subclasses may override onPayFinished, which the callback calls only when the response carries a
 * token.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.nowpay;

import com.fentenix.pay.mobile.protocol.request.ChannelChargeRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayProcessor;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

public abstract class AbstractNowPay {
    private int payChannel;
    private String orderNo;
    public static boolean isFirstPay = false;
    private String productInfo;
    private String cardNumber;
    PayActivity activity;

    public AbstractNowPay(PayActivity activity, String orderNo, String productInfo, String cardNumber, int payChannel, int payAmount) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.productInfo = productInfo;
        this.cardNumber = cardNumber;
        this.payChannel = payChannel;
        // The amount is written onto the PayActivity rather than kept here, so constructing an
        // instance overwrites any amount an earlier one set.
        activity.chargeAmount = payAmount;
    }

    public final void startPay() {
        Logger.trace("NowHandler", "handler()", "Entry now pay");
        ChannelChargeRequest chargeRequest = new ChannelChargeRequest();
        if (cardNumber == null) {
            isFirstPay = true;
            chargeRequest.productInfo = productInfo;
            chargeRequest.firstPayChannel = payChannel;
        } else {
            chargeRequest.productInfo = productInfo;
            chargeRequest.cardNumber = cardNumber;
            chargeRequest.transId = PayResultQuery.failedOrderId;
            isFirstPay = false;
        }
        chargeRequest.payChannel = payChannel;
        chargeRequest.orderNo = orderNo;
        chargeRequest.payType = 26;
        new PayProcessor().payHandling(activity, chargeRequest, new NowPayCallback(this));
    }

    public void onPayFinished() {}
}
