/*
 * Checks how the SDK polls a payment's result after the WeChat plugin confirms it. query_max_times
 * and query_pertime_period in the init reply set how many polls a round makes and how many seconds
 * apart, which timeOut measures. When a round runs out the SDK asks whether to keep querying;
 * going on starts another round and giving up ends the payment with code 8888. A round whose
 * requests get no answer still ends with that question.
 */
package com.fentenix.pay.mobile;

import static com.fentenix.pay.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;

import com.garrino.chess2.yyh.R;
import com.ipaynow.plugin.PluginActivity;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.PayServer;
import standin.StandInServer;

/** Polling a payment's result; pace and count from the settings, time-out, error and refusal dialogs. */
public class PollTest extends CashierTestBase {
    private static final String TIME_OUT = "暂未查到支付结果，是否继续查询？";

    /** Pays by WeChat, which the plugin confirms; the result is then polled. */
    private static Activity payByWechat(String... settings) throws Exception {
        Activity hub = start(100, settings);
        PluginActivity.setResult("00", "");
        row(hub, "微信支付");
        newOrder();
        return hub;
    }

    /** Waits for the time-out question, checks that the polls took from ms to 1.5 times that on the looper's clock. */
    private static Dialog timeOut(long ms) {
        // Under Robolectric, uptimeMillis follows the looper's clock, so the span measured is the
        // polls' scheduled delay and not wall time.
        long begin = SystemClock.uptimeMillis();
        Dialog question = dialog(TIME_OUT);
        long took = SystemClock.uptimeMillis() - begin;
        // With 2 polls every 4 seconds, ms is 8000, so the check accepts from 8000 up to 11999 ms.
        assertTrue("polled for " + took, took >= ms && took < ms * 3 / 2);
        return question;
    }

    @Test
    public void unpaidOrderIsPolledAtTheSetPaceUntilTheUserGivesUp() throws Exception {
        Activity hub = payByWechat("query_max_times", "2", "query_pertime_period", "4");
        plugin(hub);
        click(timeOut(8000), R.id.dlg_sure);
        // Going on runs a second full round; cancelling the next question gives up, and the
        // callback gets 8888.
        click(timeOut(8000), R.id.dlg_cancel);
        assertEquals(8888, result(results));
    }

    @Test
    public void failedPollsAreRetriedAndARefusalIsShown() throws Exception {
        Activity hub = payByWechat("query_max_times", "1", "query_pertime_period", "2");
        // Port 0 picks a free port, and closing it at once leaves nothing listening there; with
        // http.proxyPort set to it, the polls of this round get no answer.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        Dialog question;
        try {
            plugin(hub);
            question = timeOut(2000);
        } finally {
            // Runs in finally, so the server setup comes back even if this round's checks throw.
            StandInServer.start();
        }
        // After PayServer.reset the next round's reply gives the request-signature error dialog;
        // once it is dismissed, no dialog may still be showing and the callback must have received
        // nothing.
        PayServer.reset();
        click(question, R.id.dlg_sure);
        click(dialog("请求签名错误"), R.id.dlg_sure);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
        assertTrue(results.codes.isEmpty());
    }
}
