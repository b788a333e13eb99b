package com.fentenix.pay.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.ipaynow.plugin.PluginActivity;

import java.net.ServerSocket;

import org.junit.Test;

import standin.PayServer;
import standin.StandInServer;

/** P16: polling a payment's result; pace and count from the settings, time-out, error and refusal dialogs. */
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

    /** Waits for the time-out question and returns how long the polls took on the looper's clock. */
    private static long timeOut() throws Exception {
        long begin = SystemClock.uptimeMillis();
        until(() -> message().equals(TIME_OUT));
        return SystemClock.uptimeMillis() - begin;
    }

    @Test
    public void unpaidOrderIsPolledAtTheSetPaceUntilTheUserGivesUp() throws Exception {
        Activity hub = payByWechat("query_max_times", "2", "query_pertime_period", "4");
        plugin(hub);
        long took = timeOut();
        assertTrue("polled for " + took, took >= 8000 && took < 12000);
        press(true);
        took = timeOut();
        assertTrue("polled again for " + took, took >= 8000 && took < 12000);
        press(false);
        assertEquals(8888, result());
    }

    @Test
    public void failedPollsAreRetriedAndARefusalIsShown() throws Exception {
        Activity hub = payByWechat("query_max_times", "1", "query_pertime_period", "2");
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        try {
            plugin(hub);
            long took = timeOut();
            assertTrue("retried for " + took, took >= 2000 && took < 4000);
        } finally {
            StandInServer.start();
        }
        PayServer.reset();
        press(true);
        until(() -> message().equals("请求签名错误"));
        press(true);
        assertEquals("", message());
        assertTrue(RESULTS.isEmpty());
    }
}
