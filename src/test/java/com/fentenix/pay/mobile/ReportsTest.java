/*
 * Checks what the SDK reports beside the payment: the resource config it downloads, the statistics
 * events and analytics actions, and the transaction report. Each test plays a game-card payment or
 * recharge, closes the cashier through its controller, then reads what Reports collected of each
 * kind with Reports.await. flushedEvents turns the last events flush into id=value strings, so a
 * test can check which event ids carried which values.
 */
package com.fentenix.pay.mobile;

import static com.fentenix.pay.PayTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fentenix.device.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.PayEnvironment;
import com.fentenix.pay.mobile.ui.activity.ChargeActivity;
import com.fentenix.pay.mobile.ui.activity.SelectCardAmountActivity;
import com.garrino.chess2.yyh.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.ConfigServer;
import standin.PayServer;
import standin.Reports;

/** The resource package download, statistics events, analytics actions and the transaction report. */
public class ReportsTest extends CashierTestBase {
    @Test
    public void paymentIsReportedWhenTheCashierCloses() throws Exception {
        // Version 2 differs from the 1 that endPayment restores; the test then waits for
        // resourceState 1 and for ipay_config.properties to exist.
        ConfigServer.setVersion("2");
        Activity hub = start(100);
        File config = new File(hub.getFilesDir(), "ipay_config.properties");
        waitFor(() -> PayEnvironment.resourceState == 1 && config.exists());
        // ISO-8859-1 is the charset of Java properties files, so the bytes are compared exactly as
        // the file holds them.
        assertEquals("Version=2\n", new String(Files.readAllBytes(config.toPath()), StandardCharsets.ISO_8859_1));

        row(hub, "游戏点卡");
        Activity card = next(SelectCardAmountActivity.class).get();
        type(card, R.id.et_card_amount, "1");
        type(card, R.id.et_card_number, "8888");
        type(card, R.id.et_card_password, "9999");
        tap(card, R.id.btn_submit);
        assertEquals(1001, paid(newOrder()));
        String transId = pay().mPricingMessageResponse.getTransId();
        // The controller runs onPause, onStop and onDestroy in that order; the reports below are
        // only awaited after this.
        cashier.pause().stop().destroy();

        JSONObject trans = null;
        // Several transaction reports may arrive; the loop keeps the last one whose transId is
        // this payment's.
        for (JSONObject report : Reports.await(Reports.TRANS, 1)) {
            trans = transId.equals(report.optString("transId")) ? report : trans;
        }
        // Joining the fields into one string lets a single assertion show them all on failure:
        // resultFlag 0, payType 8, finalPrice 100 as given to start, waresId 1 and appId 300001.
        assertEquals("0 8 100 1 300001", trans.getString("resultFlag") + " " + trans.getInt("payType") + " "
                + trans.getInt("finalPrice") + " " + trans.getInt("waresId") + " " + trans.getString("appId"));

        List<JSONObject> flushed = Reports.await(Reports.EVENTS, 1);
        JSONArray events = flushed.get(flushed.size() - 1).getJSONArray("events");
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < events.length(); i++) {
            ids.add(events.getJSONObject(i).getInt("id") + "=" + events.getJSONObject(i).getString("value"));
        }
        // In the last flush, event 1708 must carry 0 exactly once.
        assertEquals(1, Collections.frequency(ids, "1708=0"));
        assertEquals(true, ids.contains("1204=8") && ids.contains("1210=1001"));

        List<String> actions = new ArrayList<String>();
        for (JSONObject action : Reports.await(Reports.ACTIONS, 4)) {
            actions.add(action.getString("event") + "@" + action.getString("tag"));
        }
        // The test expects the game-card click action under this exact tag.
        assertEquals(true, actions.contains("cashier_click_gamecardspay@300001_0_27_1"));
    }

    @Test
    public void diskSpaceAskedBeforeInitIsReckonedOnceInitHasRun() {
        // Clearing diskStats and calling init with null shows that an early ask returns null;
        // after init with the application, the info is reckoned and holds the innernal key.
        DeviceInfo.diskStats = null;
        DeviceInfo.init(null);
        assertEquals(null, DeviceInfo.getDiskSpaceInfo());
        DeviceInfo.init(RuntimeEnvironment.getApplication());
        assertEquals(true, DeviceInfo.getDiskSpaceInfo().has("innernal"));
    }

    @Test
    public void aRefusedGameCardPollIsReportedUnderTheGameCardEvent() throws Exception {
        Activity hub = start(100);
        row(hub, "游戏点卡");
        Activity card = next(SelectCardAmountActivity.class).get();
        type(card, R.id.et_card_amount, "1");
        type(card, R.id.et_card_number, "8888");
        type(card, R.id.et_card_password, "9999");
        // The refusal with status 5 is set before submitting, and the test expects it under event
        // 1708 and not under 1514.
        refuse(0x0305, 5, "卡密错误");
        tap(card, R.id.btn_submit);
        click(dialog("卡密错误"), R.id.dlg_sure);
        cashier.pause().stop().destroy();

        List<String> ids = flushedEvents();
        assertEquals(true, ids.contains("1708=5") && !ids.contains("1514=5"));
    }

    @Test
    public void aFailedGameCardRechargeIsReportedWithItsStatus() throws Exception {
        Activity hub = start(100);
        tap(hub, R.id.btn_charge);
        row(next(ChargeActivity.class).get(), "游戏点卡");
        Activity card = next(SelectCardAmountActivity.class).get();
        type(card, R.id.et_card_amount, "1");
        type(card, R.id.et_card_number, "8888");
        type(card, R.id.et_card_password, "9999");
        // The handler puts status 3 and an error message into the reply to 0x0305, so the recharge
        // ends with that message as a toast and event 1708 carries 3.
        PayServer.on(0x0305, call -> call.reply.put("status", 3).put("errorMessage", "卡已使用"));
        tap(card, R.id.btn_submit);
        waitFor(() -> "卡已使用".equals(toast()));
        cashier.pause().stop().destroy();

        assertEquals(true, flushedEvents().contains("1708=3"));
    }

    /** The statistics events of the last flush, as id=value. */
    private static List<String> flushedEvents() throws Exception {
        // Only the last flush is read, and each of its events becomes its id and value joined by
        // =, for example 1708=3.
        List<JSONObject> flushed = Reports.await(Reports.EVENTS, 1);
        JSONArray events = flushed.get(flushed.size() - 1).getJSONArray("events");
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < events.length(); i++) {
            ids.add(events.getJSONObject(i).getInt("id") + "=" + events.getJSONObject(i).getString("value"));
        }
        return ids;
    }
}
