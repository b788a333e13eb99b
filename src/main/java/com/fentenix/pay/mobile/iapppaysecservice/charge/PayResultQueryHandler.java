/*
 * Sends the stored pay result query each time message 2 arrives. PayResultQuery posts that message
 * to start polling, while PayQueryTask and the continue listeners post it to repeat.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.os.Handler;
import android.os.Message;

import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;

final class PayResultQueryHandler extends Handler {
    final PayResultQuery owner;

    PayResultQueryHandler(PayResultQuery payResultQuery) {
        super();
        owner = payResultQuery;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                // Send the next pay result query unless querying was stopped
                if (!owner.stopped) {
                    // stopped is checked at delivery time, so a message already queued when
                    // polling stops sends nothing.
                    PayRequestManager.getInstance().sendRequest(owner.payActivity,
                            owner.queryRequest, owner.queryTask);
                }
                break;
            default:
                break;
        }
    }
}
