/*
 * Covers the session a payment sets up before the cashier opens, and the free-use records kept in
 * the pay_feefile preferences. Tests steer the session through the ipay_account preferences,
 * SessionCommands and refuse() on commands 17 and 0x0204, then read back ConfigManager's init data
 * and PayActivity's TOKEN_ID, RANDOM_KEY and mOpenUserName. Fee types set on CashierCommands ware
 * 1, 5 and 6 here, decide whether a payment is spared. A spared payment shows a dialog answered
 * with btn_sure, or ends with 1001 and no dialog at all.
 */
package com.fentenix.pay;

import static com.fentenix.pay.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DateUtils;
import com.fentenix.pay.mobile.ui.activity.PayHubActivity;
import com.garrino.chess2.yyh.R;

import standin.CashierCommands;
import standin.SessionCommands;

/** The session a payment starts and the local free-use records that spare a payment. */
@RunWith(RobolectricTestRunner.class)
public class PaySessionTest {
    @Before
    public void setUp() throws Exception {
        PayTestSupport.reset();
    }

    @Test
    public void loginThenSessionWithStoredKeysRenewedWhenTheServerForgetsThem() {
        Activity game = host();
        // An expired accessToken, stored before any session exists, ends the payment with 1101.
        game.getSharedPreferences("ipay_account", 0).edit().putString("accessToken", "expired").commit();
        assertEquals(1101, result(pay(game, "o-1")));

        // Clearing the account preferences lets the payment log in afresh and reach the cashier;
        // the registration it keeps in the init data is compared below.
        game.getSharedPreferences("ipay_account", 0).edit().clear().commit();
        Results first = pay(game, "o-2");
        leave(next(PayHubActivity.class).get());
        assertEquals(1003, result(first));
        String registration = ConfigManager.getInstance().getInitData();
        assertFalse(registration.isEmpty());
        assertFalse(PayActivity.getInstance().TOKEN_ID.isEmpty());
        assertFalse(PayActivity.getInstance().RANDOM_KEY.isEmpty());

        // a token the server refuses: the same account logs in again and the payment goes on
        String user = PayActivity.getInstance().mOpenUserName;
        game.getSharedPreferences("ipay_account", 0).edit().putString("accessToken", "expired").commit();
        pay(game, "o-3");
        leave(next(PayHubActivity.class).get());
        assertEquals(user, PayActivity.getInstance().mOpenUserName);
        assertEquals(registration, ConfigManager.getInstance().getInitData());

        // After SessionCommands.reset() the server no longer knows the stored keys, so the next
        // payment registers again and the init data changes.
        SessionCommands.reset();
        pay(game, "o-4");
        next(PayHubActivity.class);
        assertNotEquals(registration, ConfigManager.getInstance().getInitData());
    }

    @Test
    public void refusedInitOrAuthFailsThePaymentAndARefusedAuthDropsTheKeys() {
        Activity game = host();
        // Refusing command 17 with retCode 3 shows the server's message and ends the payment with
        // 1002.
        refuse(17, 3, "终端未授权");
        Results init = pay(game, "o-1");
        click(dialog("终端未授权"), R.id.dlg_sure);
        assertEquals(1002, result(init));

        refuse(17, 0, null);
        // With command 17 served again, refusing 0x0204 with 102 delivers 1002 before the dialog
        // is closed; the init data is kept until the dialog is confirmed and is cleared then.
        refuse(0x0204, 102, "会话无效");
        Results auth = pay(game, "o-2");
        assertEquals(1002, result(auth));
        assertFalse(ConfigManager.getInstance().getInitData().isEmpty());
        click(dialog("会话无效"), R.id.dlg_sure);
        assertTrue(ConfigManager.getInstance().getInitData().isEmpty());
    }

    @Test
    public void updatesForcedEndThePaymentAfterTheDownloadOptionalOnesCanWait() {
        Activity game = host();
        // The update URL is downloaded into the files directory under its last path segment, and a
        // forced update ends the payment with 1002 and clears the init data.
        SessionCommands.initUpdate = "http://payconfig.example:6868/qryConfig/payment/notifyCallBackUrl";
        SessionCommands.forceInitUpdate = true;
        Results forced = pay(game, "o-1");
        click(dialog("发现重要更新"), R.id.dlg_sure);
        assertEquals(1002, result(forced));
        assertTrue(new File(game.getFilesDir(), "notifyCallBackUrl").length() > 0);
        assertTrue(ConfigManager.getInstance().getInitData().isEmpty());

        SessionCommands.forceInitUpdate = false;
        // An update offered only at the session stage raises two dialogs, and cancelling the
        // second still lets the payment reach the cashier.
        SessionCommands.sessionUpdate = SessionCommands.initUpdate;
        pay(game, "o-2");
        click(dialog("当前版本已过期"), R.id.dlg_sure);
        click(dialog("发现新版本"), R.id.dlg_cancel);
        next(PayHubActivity.class);
    }

    @Test
    public void freeRecordsSpareThePaymentWhileTheyLast() {
        Activity game = host();
        // Fee type 5 answers the payment with the bought-out dialog, and the game gets 1001 once
        // that dialog is confirmed.
        CashierCommands.ware(1).feeType = 5;
        Results bought = pay(game, "o-1");
        click(dialog("您已经买断该业务"), R.id.btn_sure);
        assertEquals(1001, result(bought));

        // With the ware set back to fee type 0, the local record still spares o-2; ticking rb_tip
        // before confirming lets o-3 end with 1001 without any click.
        CashierCommands.ware(1).feeType = 0;
        Results local = pay(game, "o-2");
        Dialog again = dialog("您已经买断该业务");
        ((CheckBox) again.findViewById(R.id.rb_tip)).setChecked(true);
        click(again, R.id.btn_sure);
        assertEquals(1001, result(local));
        assertEquals(1001, result(pay(game, "o-3")));

        // a record written in plain form, not by the SDK, grants nothing
        String user = PayActivity.getInstance().mOpenUserName;
        // This replaces the record file with entries written by hand, and o-4 still reaches the
        // cashier and ends with 1003 when the cashier is left.
        game.getSharedPreferences("pay_feefile", 0).edit().clear().putString("local_cache_flag", "local_cache_flag")
                .putString(user, user).putString(user + "|" + APP + "|1", "5|0||0|" + DateUtils.currentDate()).commit();
        Results forged = pay(game, "o-4");
        leave(next(PayHubActivity.class).get());
        assertEquals(1003, result(forged));
    }

    @Test
    public void aCountedPackageGivesItsUsesThenAsksForPayment() {
        Activity game = host();
        // With fee type 6 and useCount 1, the first payment reports 2 uses left, the second
        // reports 1, and the third reaches the cashier.
        CashierCommands.ware(1).feeType = 6;
        CashierCommands.ware(1).useCount = 1;
        Results first = pay(game, "o-1");
        click(dialog("您还可以使用2次"), R.id.btn_sure);
        assertEquals(1001, result(first));

        CashierCommands.ware(1).feeType = 0;
        Results second = pay(game, "o-2");
        click(dialog("您还可以使用1次"), R.id.btn_sure);
        assertEquals(1001, result(second));

        Results third = pay(game, "o-3");
        leave(next(PayHubActivity.class).get());
        assertEquals(1003, result(third));
    }

    @Test
    public void theSessionTokenStaysOutOfTheLog() {
        Activity game = host();
        Results results = pay(game, "o-1");
        leave(next(PayHubActivity.class).get());
        assertEquals(1003, result(results));
        // TOKEN_ID is read once the session exists, and no log line from the whole payment may
        // contain it.
        String token = PayActivity.getInstance().TOKEN_ID;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(token));
        }
    }
}
