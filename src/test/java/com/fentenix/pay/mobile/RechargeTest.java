/*
 * Covers recharging the balance, both from the cashier's charge button and after the balance pay
 * type finds too little. A recharge makes an order for the logged-in account in fen (typing 5
 * gives 500), then polls until that order is paid, and the balance the server then holds is read
 * into PayActivity. From the charge button, the charge screens close while the cashier stays open
 * and no payment result is sent. After a short balance, the payment of 100 goes on by itself once
 * the recharge succeeds.
 */
package com.fentenix.pay.mobile;

import static com.fentenix.pay.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.fentenix.pay.mobile.ui.activity.ChargeActivity;
import com.fentenix.pay.mobile.ui.activity.SelectAmountActivity;
import com.fentenix.pay.mobile.ui.activity.SelectCardAmountActivity;
import com.garrino.chess2.yyh.R;
import com.tenpay.android.service.TenpayServiceHelper;

import org.json.JSONObject;
import org.junit.Test;

import standin.PayServer;

/** Recharge from the cashier, its charge poll and the balance it brings; the credit card's recharge (889). */
public class RechargeTest extends CashierTestBase {
    @Test
    public void rechargeRaisesTheBalanceAndReturnsToTheCashier() throws Exception {
        Activity hub = start(100);
        // With the Tenpay service installed, choosing Tenpay goes to the amount screen rather than
        // to the install step that ChannelPayTest checks.
        installTenpay();
        tap(hub, R.id.btn_charge);
        Activity charge = next(ChargeActivity.class).get();
        assertEquals("[充值应用豆][关于应用豆][支付宝][财付通][银行卡][微信支付][信用卡][手机充值卡][游戏点卡][通过电脑充值]",
                text(charge.getWindow().getDecorView()).replace("[]", ""));
        row(charge, "手机充值卡");
        Intent card = started();
        assertEquals(SelectCardAmountActivity.class.getName(), card.getComponent().getClassName());
        // The extra is read with default 1, so 0 shows the charge screen set it explicitly.
        assertEquals(0, card.getIntExtra("MARK_PAY_OR_CHARGE", 1));

        row(charge, "财付通");
        Activity amount = next(SelectAmountActivity.class).get();
        type(amount, R.id.et_input_amount, "5");
        TenpayServiceHelper.setResult("0", "", "");
        tap(amount, R.id.btn_submit_pay);
        String id = newOrder();
        JSONObject order = order(id);
        // The typed 5 arrives as amount 500, in the same fen unit as the price given to start.
        assertEquals(500, order.getInt("amount"));
        String account = order.getString("accountId");
        assertEquals(pay().LOGINNAME, account);
        Dialog notYet = dialog("暂未查到充值结果，是否继续查询？");

        // The balance is set before the order is marked paid and the poll resumed, so after
        // success the SDK reads 600.
        PayServer.setBalance(account, 600);
        PayServer.markPaid(id);
        click(notYet, R.id.dlg_sure);
        waitFor(() -> amount.isFinishing());
        assertEquals("充值成功", toast());
        assertEquals(600, pay().mBalance);
        assertTrue(charge.isFinishing());
        assertFalse(hub.isFinishing());
        assertTrue(results.codes.isEmpty());

        tap(hub, R.id.btn_charge);
        charge = next(ChargeActivity.class).get();
        row(charge, "信用卡");
        Activity creditAmount = next(SelectAmountActivity.class).get();
        type(creditAmount, R.id.et_input_amount, "5");
        tap(creditAmount, R.id.btn_submit_pay);
        assertEquals(16, order(newOrder()).getInt("payType"));
        // In a recharge the amount screen itself starts the credit-card plugin with request code
        // 889, and the plugin's answer left by endPayment gives the cancel-recharge toast.
        assertEquals(889, requestCode(creditAmount));
        plugin(creditAmount);
        assertEquals("取消充值", toast());
    }

    @Test
    public void rechargeForAShortBalancePaysOnByItself() throws Exception {
        Activity hub = start(100);
        installTenpay();
        // With the balance left by the reset, choosing the balance pay type asks to recharge
        // first, and confirming opens the charge screen.
        row(hub, "应用豆");
        click(dialog("您的应用豆余额不足，请先充值"), R.id.dlg_sure);
        Activity charge = next(ChargeActivity.class).get();
        row(charge, "财付通");
        Activity amount = next(SelectAmountActivity.class).get();
        type(amount, R.id.et_input_amount, "5");
        TenpayServiceHelper.setResult("0", "", "");
        tap(amount, R.id.btn_submit_pay);
        String id = newOrder();
        Dialog notYet = dialog("暂未查到充值结果，是否继续查询？");

        PayServer.setBalance(pay().LOGINNAME, 500);
        PayServer.markPaid(id);
        click(notYet, R.id.dlg_sure);
        // A balance of 500 covers the price of 100, so after the recharge the payment finishes
        // with 1001 and the server holds 500 - 100 = 400.
        assertEquals(1001, result(results));
        assertEquals(400, PayServer.balance(pay().LOGINNAME));
    }
}
