/*
 * Builds a channel charge request from the order data given at construction and passes it to
 * PayProcessor with a WechatPayCallback. It follows the same card-number split between a first
 * payment and a repeat as AbstractNowPay, but with a different payType. The PayActivity is held in
 * a static field, so every instance and every WechatPayCallback share the activity most recently
 * passed to a constructor.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.wechatpay;

import com.fentenix.pay.mobile.protocol.request.ChannelChargeRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayProcessor;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;

public abstract class AbstractWechatPay
{
    private int payChannel;
    private String orderNo;
    public static boolean isFirstPay = false;
    private String productInfo;
    private String cardNumber;
    /**
     * WechatPayCallback reads this through the class, not through its owner, so creating another
     * instance changes which activity a pending callback uses.
     */
    public static PayActivity activity;

    public AbstractWechatPay(PayActivity activity, String orderNo,
                             String productInfo, String cardNumber, int payChannel,
                             int payAmount)
    {
        AbstractWechatPay.activity = activity;
        this.orderNo = orderNo;
        this.productInfo = productInfo;
        this.cardNumber = cardNumber;
        this.payChannel = payChannel;
        AbstractWechatPay.activity.chargeAmount = payAmount;
    }

    public final void startPay()
    {
        ChannelChargeRequest chargeRequest = new ChannelChargeRequest();
        if (cardNumber == null)
        {
            isFirstPay = true;
            chargeRequest.productInfo = productInfo;
            chargeRequest.firstPayChannel = payChannel;
        }
        else
        {
            chargeRequest.productInfo = productInfo;
            chargeRequest.cardNumber = cardNumber;
            chargeRequest.transId = PayResultQuery.failedOrderId;
            isFirstPay = false;
        }
        chargeRequest.payChannel = payChannel;
        chargeRequest.orderNo = orderNo;
        chargeRequest.payType = 115;
        new PayProcessor().payHandling(activity, chargeRequest,
                new WechatPayCallback(this));
    }

    public void onPayFinished()
    {

    }

}
