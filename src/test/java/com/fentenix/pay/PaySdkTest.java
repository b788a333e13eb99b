/*
 * Exercises the SDK's public entry points from a plain activity: SDKApi.init with and without a
 * ware id, startPay calls that fail at once with -1 or 1002, and the signed 1001 result that a
 * game verifies with PayUtil.isLegalSign. An open payment makes a second one fail with -1, so
 * several tests check that a start which fails still lets the next payment through. PayServer.on
 * captures a command's request to check what startPay parsed out of its parameter string.
 */
package com.fentenix.pay;

import static com.fentenix.pay.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;

import com.fentenix.device.DeviceInfo;
import com.fentenix.mpay.main.SDKApi;
import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.api.android.PayConnect;
import com.fentenix.pay.api.android.PayUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.ui.activity.MiniPayHubActivity;
import com.fentenix.pay.mobile.ui.activity.PayHubActivity;
import com.garrino.chess2.yyh.R;

import standin.PayServer;
import standin.Reports;

/** The payment SDK's public calls: init, refusals and the signed result. */
@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
    @Before
    public void setUp() throws Exception {
        PayTestSupport.reset();
    }

    @Test
    public void initWithoutWareIdRefusesPaymentsAndWithOneReportsTheTerminal() throws Exception {
        // A bare activity is used instead of host() so that init can be called here with an empty
        // ware id.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKApi.init(game, false, SDKApi.PORTRAIT, "");
        // CALL_FLAG goes from 1 to 2 across the two init calls.
        assertEquals(1, PayConnect.CALL_FLAG);
        click(dialog("商品编号为空"), R.id.dlg_sure);
        Results refused = pay(game, "o-1");
        // After an init without a ware id, a payment fails at once with -1 and the same dialog
        // appears again.
        assertEquals(Arrays.asList(-1), refused.codes);
        dialog("商品编号为空");

        SDKApi.init(game, false, SDKApi.PORTRAIT, APP);
        assertEquals(2, PayConnect.CALL_FLAG);
        // Init with a ware id sends a hardware report whose model matches DeviceInfo, a software
        // report, and an app info report naming APP as waresid, then stores app_flag with an
        // appuseseq value.
        JSONObject hard = Reports.await(Reports.TERMINAL_HARD, 1).get(0);
        assertEquals(DeviceInfo.getModel(), hard.getString("model"));
        assertEquals(1, Reports.await(Reports.TERMINAL_SOFT, 1).size());
        assertEquals(APP, Reports.await(Reports.APP_INFO, 1).get(0).getString("waresid"));
        waitFor(() -> NetworkUtils.getStoredValue(game, "app_flag").contains("\"appuseseq\":\""));
    }

    @Test
    public void missingParametersFailAndASecondPaymentWhilePayingIsRefused() {
        Activity game = host();
        Results incomplete = new Results();
        // Without signvalue, the order ends with 1002.
        SDKApi.startPay(game, "appid=" + APP + "&waresid=1&quantity=1&exorderno=o-1&price=0", incomplete);
        assertEquals(1002, result(incomplete));

        Results first = pay(game, "o-2");
        PayHubActivity hub = next(PayHubActivity.class).get();
        // While o-2 is still in the cashier, o-3 gets -1 at once, and o-2 gets no result until the
        // cashier is left; a cancelled payment's sign is an empty string.
        Results second = pay(game, "o-3");
        assertEquals(Arrays.asList(-1), second.codes);
        assertTrue(first.codes.isEmpty());

        leave(hub);
        assertEquals(Arrays.asList(1003), first.codes);
        assertEquals(Collections.singletonList(""), first.signs);
    }

    @Test
    public void paidResultClosesTheCashierAndCarriesASignTheGameCanCheck() {
        Activity game = host();
        PayServer.setBalance(login(game), 500);
        Results results = pay(game, "o-7");
        MiniPayHubActivity hub = next(MiniPayHubActivity.class).get();
        hub.findViewById(R.id.btn_pay).performClick();
        assertEquals(1001, result(results));
        assertTrue(hub.isFinishing());
        String sign = results.signs.get(0);
        // The sign is checked against the order id and the game's context, so a different order id
        // or a sign cut by two characters fails the check.
        assertTrue(PayUtil.isLegalSign(sign, "o-7", game));
        assertFalse(PayUtil.isLegalSign(sign, "o-8", game));
        assertFalse(PayUtil.isLegalSign(sign.substring(2), "o-7", game));
    }

    @Test
    public void aPaymentThatCannotStartEndsWithAResultAndFreesTheNext() {
        // With no pay manager set, the payment fails with -1 and leaves no dialog showing.
        SdkMain.getInstance().m_IPayManager = null; // the SDK not initialised yet
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Results early = pay(game, "o-1");
        assertEquals(Arrays.asList(-1), early.codes);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        game = host();
        Results noPrice = new Results();
        // Without price the order gets 1002, yet o-3 right after still reaches the cashier, so
        // neither failed start left a payment marked as in progress.
        SDKApi.startPay(game, "appid=" + APP + "&waresid=1&quantity=1&exorderno=o-2&signvalue=s", noPrice);
        assertEquals(Arrays.asList(1002), noPrice.codes);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Results next = pay(game, "o-3");
        leave(next(PayHubActivity.class).get());
        assertEquals(1003, result(next));
    }

    @Test
    public void payParametersKeepTheEqualsSignsOfTheirValues() {
        Activity game = host();
        String[] sent = new String[2];
        // This captures signValue and notifyUrl from command 0x0401 and fails it with 3, so only
        // the parsing of the parameter string is under test.
        PayServer.on(0x0401, call -> {
            sent[0] = call.request.optString("signValue");
            sent[1] = call.request.optString("notifyUrl");
            call.fail(3, "refused");
        });
        // Both values contain = or ?, and the expected text shows that each value runs from the
        // first = after its key to the next &.
        SDKApi.startPay(game, "appid=" + APP + "&waresid=1&quantity=1&exorderno=o-1&price=0&signvalue=5d41=="
                + "&notifyurl=http://game.example/notify?order=o-1", new Results());
        waitFor(() -> sent[0] != null);
        assertEquals("5d41== http://game.example/notify?order=o-1", sent[0] + " " + sent[1]);
    }
}
