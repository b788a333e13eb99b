/*
 * Drives the cashier through the public SDKApi calls and checks what the game and the user see:
 * which cashier screen opens, its texts and pay-type rows, the dialogs it raises, and the codes
 * passed to the Results callback. Each test starts from PayTestSupport.reset(), sets server
 * behaviour through PayServer, CashierCommands and refuse(), then uses next(), dialog() and
 * result() to wait on the main looper, because the SDK answers on background threads. The codes
 * seen here are 1001 after a paid order, 1002 after a refused one and 1003 after the cashier is
 * left.
 */
package com.fentenix.pay;

import static com.fentenix.pay.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentenix.mpay.main.SDKApi;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.ui.activity.ChargeActivity;
import com.fentenix.pay.mobile.ui.activity.MiniPayHubActivity;
import com.fentenix.pay.mobile.ui.activity.PayHubActivity;
import com.fentenix.pay.mobile.ui.activity.ServiceCenterActivity;
import com.garrino.chess2.yyh.R;

import standin.CashierCommands;
import standin.PayOrders;
import standin.PayServer;
import standin.Reports;

/** The cashier that pricing chooses, its screen, the surcharge notice and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    /**
     * This runs before every test because the SDK keeps its paying flags and activity stack in
     * statics, and a payment still open from one test would otherwise block the next.
     */
    @Before
    public void setUp() throws Exception {
        PayTestSupport.reset();
    }

    @Test
    public void refusedPricingFailsAndARechargeOpensTheRechargeScreen() {
        Activity game = host();
        // Command 0x0401 now fails with retCode 7, and the server's message becomes the dialog
        // text; the 1002 result is read only after that dialog is confirmed.
        refuse(0x0401, 7, "商品已下架");
        Results refused = pay(game, "o-1");
        click(dialog("商品已下架"), R.id.dlg_sure);
        assertEquals(1002, result(refused));

        // retCode 0 serves the command again, so the charge below goes through normally and opens
        // ChargeActivity rather than a pay cashier.
        refuse(0x0401, 0, null);
        SDKApi.startCharge(game, "appid=" + APP + "&waresid=1&quantity=1&exorderno=c-1&price=0&signvalue=5d41", new Results());
        next(ChargeActivity.class);
    }

    @Test
    public void cashierShowsTheOrderAndTheLastPayTypeAndAsksBeforeLeaving() {
        Activity game = host();
        CashierCommands.NOTICES.add("春节期间到账稍慢");
        Results left = pay(game, "o-1");
        PayHubActivity hub = next(PayHubActivity.class).get();
        String user = login(game);
        assertEquals("商品1|1.00元|(10豆)|按次计费|" + user + "|    春节期间到账稍慢", texts(hub, R.id.tv_wares_name_aipay,
                R.id.tv_price_aipay, R.id.tv_price_other, R.id.tv_feetype_aipay, R.id.tv_user_name, R.id.tv_notice_aipay));
        ListView list = payList(hub);
        List<String> names = new ArrayList<String>();
        Set<Integer> icons = new HashSet<Integer>();
        // Each row is built through the adapter with a null convertView rather than read from the
        // ListView's children, so rows outside the visible area are checked too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(texts(row, R.id.tv_pay_type_name));
            // getCreatedFromResId gives the drawable resource each background came from, so nine
            // distinct ids mean no two rows share an icon.
            icons.add(shadowOf(row.findViewById(R.id.iv_pay_type_icon).getBackground()).getCreatedFromResId());
        }
        assertEquals("[应用豆, 支付宝, 财付通, 银行卡, 微信支付, 信用卡, 手机充值卡, 游戏点卡, 通过电脑支付]", names.toString());
        assertEquals(9, icons.size());

        // A long press on the title opens a version dialog, and the right title button opens the
        // help page in ServiceCenterActivity.
        hub.findViewById(R.id.tv_wares_name_title).performLongClick();
        assertEquals("版本信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        hub.findViewById(R.id.ll_right_activity_btn).performClick();
        ServiceCenterActivity help = next(ServiceCenterActivity.class).get();
        assertEquals("http://payconfig.example:6868/help",
                shadowOf((WebView) help.findViewById(R.id.aipay_service_view)).getLastLoadedUrl());
        // Cancelling the exit dialog keeps the cashier and sends no result; leave() then confirms
        // the exit, and the game receives 1003.
        hub.findViewById(R.id.rl_left_activity).performClick();
        click(dialog("确定要退出支付吗"), R.id.dlg_cancel);
        assertTrue(left.codes.isEmpty());
        leave(hub);
        assertEquals(1003, result(left));
    }

    @Test
    public void nextPaymentOffersTheLastPayTypeAndReportsItsTransaction() throws Exception {
        Activity game = host();
        String user = login(game);
        // app_flag holds the appuseseq value that init stores, and waiting for it here is what
        // lets both payments' reports carry the same appUseSeq.
        waitFor(() -> !NetworkUtils.getStoredValue(game, "app_flag").isEmpty());
        PayServer.setBalance(user, 100);
        Results paid = pay(game, "o-1");
        ActivityController<MiniPayHubActivity> mini = next(MiniPayHubActivity.class);
        mini.get().findViewById(R.id.btn_pay).performClick();
        assertEquals(1001, result(paid));
        mini.destroy();

        Results left = pay(game, "o-2");
        ActivityController<PayHubActivity> hub = next(PayHubActivity.class);
        // The wallet type used for o-1 now sits in the top row, and the list holds 8 rows, one
        // fewer than the nine checked in the test above.
        assertEquals("常用支付方式|应用豆", texts(hub.get(), R.id.tv_pay_type_item_top, R.id.tv_pay_type_name));
        assertEquals(8, payList(hub.get()).getAdapter().getCount());
        leave(hub.get());
        assertEquals(1003, result(left));
        hub.destroy();
        // Reports arrive from background threads, so await blocks until two TRANS reports are in
        // before they are compared.
        List<JSONObject> reports = Reports.await(Reports.TRANS, 2);
        JSONObject first = reports.get(0), second = reports.get(1);
        assertEquals("1 1", first.getString("appUseSeq") + " " + second.getString("appUseSeq"));
        assertNotEquals("", second.getString("transFlag"));
        assertNotEquals(first.getString("transFlag"), second.getString("transFlag"));
        assertNotEquals(first.getString("transSeq"), second.getString("transSeq"));
    }

    @Test
    public void surchargeIsShownBeforeThePaymentGoesOn() {
        Activity game = host();
        // Once entry 26 is set to 120, choosing row 3 (银行卡 in the order checked above) asks the
        // user to confirm 1.2 yuan for the 1.00 yuan order, 0.2 of which is a merchant fee.
        CashierCommands.RATES.put(26, 120);
        pay(game, "o-1");
        PayHubActivity hub = next(PayHubActivity.class).get();
        // Comparing lastOrderId before and after shows whether a choice created an order;
        // cancelling the fee dialog creates none.
        String before = PayOrders.lastOrderId();
        payList(hub).performItemClick(null, 3, 0);
        click(dialog("您共需支付1.2元，其中0.2元为商家手续费。"), R.id.dlg_cancel);
        assertEquals(before, PayOrders.lastOrderId());

        payList(hub).performItemClick(null, 3, 0);
        click(dialog("您共需支付1.2元"), R.id.dlg_sure);
        // Confirming creates the order and starts the next screen with the extra tn, which is TN
        // followed by the new order id.
        String token = started().getStringExtra("tn");
        assertNotEquals(before, PayOrders.lastOrderId());
        assertEquals("TN" + PayOrders.lastOrderId(), token);
    }

    @Test
    public void walletPaysWhatItCoversAndOffersARechargeOtherwise() {
        Activity game = host();
        String user = login(game);
        PayServer.setBalance(user, 150);
        // A balance of 150 shows as 15豆, and with RATES entry 7 at 80 a paid order takes 80, which
        // leaves 70.
        CashierCommands.RATES.put(7, 80);
        // While 0x0301 fails with 106, the wallet stays at 150 and the mini cashier stays open
        // with no result until the user leaves it.
        refuse(0x0301, 106, "余额不足");
        Results refused = pay(game, "o-0");
        MiniPayHubActivity first = next(MiniPayHubActivity.class).get();
        first.findViewById(R.id.btn_pay).performClick();
        // This waits for the latest dialog, raised by btn_pay, to close, which shows the refused
        // call has been answered.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(refused.codes.isEmpty());
        leave(first);
        assertEquals(1003, result(refused));
        assertEquals(150, PayServer.balance(user));

        refuse(0x0301, 0, null);
        Results paid = pay(game, "o-1");
        MiniPayHubActivity mini = next(MiniPayHubActivity.class).get();
        assertEquals("15豆", texts(mini, R.id.tv_balance));
        mini.findViewById(R.id.btn_pay).performClick();
        assertEquals(1001, result(paid));
        assertEquals(70, PayServer.balance(user));

        // With 70 left, o-2 opens the full cashier, and row 0 (应用豆) asks for a recharge;
        // confirming opens ChargeActivity and charges nothing.
        pay(game, "o-2");
        PayHubActivity hub = next(PayHubActivity.class).get();
        payList(hub).performItemClick(null, 0, 0);
        click(dialog("您的应用豆余额不足，请先充值"), R.id.dlg_sure);
        next(ChargeActivity.class);
        assertEquals(70, PayServer.balance(user));
    }

    /**
     * The pay-type ListView is the first child of the first child of ll_pay_list, so any other
     * nesting makes these casts fail.
     */
    private static ListView payList(Activity hub) {
        return (ListView) ((ViewGroup) ((ViewGroup) hub.findViewById(R.id.ll_pay_list)).getChildAt(0)).getChildAt(0);
    }

    /**
     * This joins the texts of the given ids with "|" and no leading separator; root may be an
     * Activity or a View, and any id that is not a TextView fails the cast.
     */
    private static String texts(Object root, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
            text.append(text.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
        return text.toString();
    }

    @Test
    public void lastPayTypeLeavesTheTopWhenItIsNoLongerOffered() {
        pay(host(), "o-1");
        ActivityController<PayHubActivity> hub = next(PayHubActivity.class);
        // Writing last_pay_type 1 and cycling pause and resume makes the cashier read the value
        // again, which puts 支付宝 in the top row.
        new com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper(hub.get()).putInt("last_pay_type", 1);
        hub.pause().resume();
        assertEquals("常用支付方式|支付宝", texts(hub.get(), R.id.tv_pay_type_item_top, R.id.tv_pay_type_name));
        // Once type 1 is removed from the pricing response's pay types, the next resume hides the
        // whole top row.
        com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.getInstance().mPricingMessageResponse
                .getPayTypes().removeIf(payType -> payType.type == 1);
        hub.pause().resume();
        assertEquals(View.GONE, hub.get().findViewById(R.id.ll_pay_type_item_top).getVisibility());
    }

    @Test
    public void loadingMessageGoesToTheDialogItIsSetOn() {
        Activity game = host();
        // Two dialogs on one host check that setLoadingMessage changes only its own
        // tv_loading_msg, so the second keeps 请稍候….
        com.fentenix.pay.mobile.ui.activity.LoadingDialog first = new com.fentenix.pay.mobile.ui.activity.LoadingDialog(game);
        com.fentenix.pay.mobile.ui.activity.LoadingDialog second = new com.fentenix.pay.mobile.ui.activity.LoadingDialog(game);
        first.setLoadingMessage("正在支付");
        assertEquals("正在支付|请稍候…", ((TextView) first.findViewById(R.id.tv_loading_msg)).getText() + "|"
                + ((TextView) second.findViewById(R.id.tv_loading_msg)).getText());
    }
}
