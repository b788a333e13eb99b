/*
 * Pays with a mobile recharge card and with a game card on SelectCardAmountActivity, which opens
 * from the cashier rows 手机充值卡 and 游戏点卡. The first argument of start() matches the cardAmount the
 * created order carries: 100 in the first test, 300 in the second. The string pairs after that
 * argument are checked only through what the card screen lists. Each test fills the form with tap,
 * pick and type, checks the toast or dialog that each wrong entry raises, then reads the created
 * order and its result.
 */
package com.fentenix.pay.mobile;

import static com.fentenix.pay.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.ui.activity.SelectCardAmountActivity;
import com.garrino.chess2.yyh.R;

import org.json.JSONObject;
import org.junit.Test;

/** Mobile card (2) and game card (8) payment on SelectCardAmountActivity. */
public class CardPayTest extends CashierTestBase {
    @Test
    public void mobileCardPaysWithTheChosenCardAndAnEncryptedPassword() throws Exception {
        // After picking type 1, the amount list shows 1元 and 3元, which are the values of 100#300
        // in yuan.
        Activity hub = start(100, "shenzhoufu_pay_szx", "100#500", "shenzhoufu_pay_unicom", "100#300");
        row(hub, "手机充值卡");
        Activity card = next(SelectCardAmountActivity.class).get();
        assertTrue(text(card.getWindow().getDecorView()).startsWith("[充值卡支付][][移动神州行充值卡][1元]"));

        tap(card, R.id.tv_card_type);
        pick(1);
        tap(card, R.id.tv_card_amount);
        assertEquals("[请选择充值卡面额][1元][3元]", text(dialogView()));
        pick(0);
        // A 10 digit card number fails the 15 digit minimum, and an 18 digit password fails the 19
        // digit minimum; each one blocks the order.
        type(card, R.id.et_card_number, "1234567890");
        tap(card, R.id.btn_submit);
        assertEquals("卡号不能为空,且位数不能小于 15", toast());
        type(card, R.id.et_card_number, "123456789012345");
        type(card, R.id.et_card_password, "123456789012345678");
        tap(card, R.id.btn_submit);
        assertEquals("密码不能为空,且位数不能小于 19", toast());

        type(card, R.id.et_card_password, "1234567890123456789");
        tap(card, R.id.btn_submit);
        String id = newOrder();
        JSONObject order = order(id);
        assertEquals(2, order.getInt("payType"));
        assertEquals("1", order.getString("cardType"));
        assertEquals(100, order.getInt("cardAmount"));
        assertNotEquals("1234567890123456789", order.getString("cardPassword"));
        // The password is sent encrypted with the session's RANDOM_KEY, so decrypting it with that
        // key returns the typed digits.
        assertEquals("1234567890123456789", DesProxy.decrypt(order.getString("cardPassword"), pay().RANDOM_KEY));
        assertEquals(1001, paid(id));
    }

    @Test
    public void gameCardNeedsItsSettingsAndTheOrderAmount() throws Exception {
        // With dianka_num set to 0, the game card screen finishes at once and shows a parse error
        // toast.
        Activity hub = start(300, "dianka_num", "0");
        row(hub, "游戏点卡");
        Activity card = next(SelectCardAmountActivity.class).get();
        assertTrue(card.isFinishing());
        assertEquals("数据解析出错", toast());

        hub = start(300);
        row(hub, "游戏点卡");
        card = next(SelectCardAmountActivity.class).get();
        assertTrue(text(card.getWindow().getDecorView()).startsWith("[游戏点卡支付][][骏网一卡通]"));
        tap(card, R.id.tv_card_type);
        pick(1);
        tap(card, R.id.btn_submit);
        assertEquals("金额不能为空", toast());
        // An amount of 1 is below the 3 yuan order, so a dialog offers to recharge first;
        // cancelling it keeps the form open for a second try with 3.
        type(card, R.id.et_card_amount, "1");
        type(card, R.id.et_card_number, "8888");
        type(card, R.id.et_card_password, "9999");
        tap(card, R.id.btn_submit);
        click(dialog("您选择的卡面额小于订单金额，您可以先充值后支付（充值手续费1.00元），或选用其他面额的卡支付"), R.id.dlg_cancel);

        type(card, R.id.et_card_amount, "3");
        tap(card, R.id.btn_submit);
        String id = newOrder();
        JSONObject order = order(id);
        assertEquals(8, order.getInt("payType"));
        assertEquals("SNDACARD", order.getString("cardType"));
        assertEquals(300, order.getInt("cardAmount"));
        assertEquals(1001, paid(id));
        // the pay action is recorded once for each of the two cards that passed the checks, not for the empty one
        waitFor(() -> actions("cashier_pay_gamecardspay") > 1);
        assertEquals(2, actions("cashier_pay_gamecardspay"));
    }

    /**
     * This counts ACTIONS reports whose event equals the name; a report with no event reads as an
     * empty string and is never counted.
     */
    private static int actions(String event) {
        int count = 0;
        for (JSONObject action : standin.Reports.received(standin.Reports.ACTIONS)) {
            count += event.equals(action.optString("event")) ? 1 : 0;
        }
        return count;
    }
}
