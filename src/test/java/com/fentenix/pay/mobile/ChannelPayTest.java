/*
 * Drives each third-party channel from the cashier's pay-type list with start and row from
 * CashierTestBase. It then reads what the channel classes recorded (PayTask.lastOrderInfo, the
 * request codes of started plugins, the plugins' answers) and what the payment server stored for
 * each order. Before tapping a row, a test sets that channel's canned answer with a static setter
 * such as PayTask.setResult; the base class's endPayment puts those answers back after the test. A
 * retry after a cancelled or refused attempt is checked against PayResultQuery.failedOrderId and
 * against the new order's transId or originalOrderId.
 */
package com.fentenix.pay.mobile;

import static com.fentenix.pay.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.ui.activity.PcPayActivity;
import com.garrino.chess2.yyh.R;
import com.ipaynow.plugin.PluginActivity;
import com.tenpay.android.service.TenpayServiceHelper;
import com.umpay.plugin.CardPayActivity;

import java.net.URLDecoder;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.SessionCommands;

/** The third-party channels, chosen on the cashier's pay-type list. */
public class ChannelPayTest extends CashierTestBase {
    /**
     * Standard Base64 with padding, used to put the RSA signature into the wallet answers that
     * handOver feeds in.
     */
    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    @Test
    public void alipaySignsTheOrderAndFollowsTheWalletsAnswer() throws Exception {
        // With ali_rsa_private set empty in the init reply, the order is still made, but the test
        // expects the toast saying the pay service call failed; the next start uses the plain
        // settings.
        Activity hub = start(100, "ali_rsa_private", "");
        row(hub, "支付宝");
        newOrder();
        waitFor(() -> "调用支付服务失败".equals(toast()));

        hub = start(100);
        row(hub, "支付宝");
        String cancelled = newOrder();
        // PayTask's answer is still the cancel answer that endPayment sets, so this attempt ends
        // with the cancel toast and its order is kept as the failed one.
        waitFor(() -> "取消支付".equals(toast()));
        assertEquals(cancelled, PayResultQuery.failedOrderId);
        // lastOrderInfo is the string the SDK handed to PayTask: quoted key=value pairs, then
        // &sign="..." and &sign_type=. The signature covers everything before &sign=, is
        // URL-encoded inside its quotes, and must verify under SHA1WithRSA with the public half of
        // SessionCommands.ALIPAY_KEYS.
        String signed = PayTask.lastOrderInfo;
        assertTrue(signed.startsWith("partner=\"2088000000000001\"&seller_id=\"pay@pay-service.example\"&out_trade_no=\""
                + cancelled + "\""));
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(SessionCommands.ALIPAY_KEYS.getPublic());
        verifier.update(signed.substring(0, signed.indexOf("&sign=")).getBytes("UTF-8"));
        // The +7 skips the seven characters of &sign=" so the substring starts at the signature
        // and stops at the quote before &sign_type=.
        String sign = signed.substring(signed.indexOf("&sign=\"") + 7, signed.indexOf("\"&sign_type="));
        assertTrue(verifier.verify(Base64.getDecoder().decode(URLDecoder.decode(sign, "UTF-8"))));

        // With the 8000 answer, the retry's new order carries the cancelled order as
        // originalOrderId and the SDK asks whether to keep querying; the test cancels that
        // question and tries again.
        PayTask.setResult("8000", "", "");
        row(hub, "支付宝");
        assertEquals(cancelled, order(newOrder()).getString("originalOrderId"));
        click(dialog("支付结果查询中，是否继续查询？"), R.id.dlg_cancel);

        // With 9000, the test marks the new order paid and expects result code 1001.
        PayTask.setResult("9000", "", "");
        row(hub, "支付宝");
        assertEquals(1001, paid(newOrder()));
    }

    @Test
    public void alipayResultWithABadSignatureIsRefused() throws Exception {
        // An answer whose content is changed after signing must fail verification: the SDK shows
        // the verification-failed alert, the callback gets no code and the order stays the failed
        // one. The same answer with the content as signed is then accepted.
        Activity hub = start(100);
        row(hub, "支付宝");
        String order = newOrder();
        waitFor(() -> "取消支付".equals(toast()));
        String content = "partner=\"2088\"&out_trade_no=\"1000001\"&total_fee=\"1.00\"&success=\"true\"";
        Signature signer = Signature.getInstance("SHA1WithRSA");
        signer.initSign(SessionCommands.ALIPAY_KEYS.getPrivate());
        signer.update(content.getBytes("UTF-8"));
        // The closing "} ends the result={ block that the answer string opens.
        String signed = "&sign_type=\"RSA\"&sign=\"" + base64(signer.sign()) + "\"}";

        // replace changes only the amount from 1.00 to 0.01, so the signature no longer matches
        // the content it arrives with.
        handOver("resultStatus={9000};memo={};result={" + content.replace("1.00", "0.01") + signed);
        assertEquals("支付结果验证失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(results.codes.isEmpty());
        assertEquals(order, PayResultQuery.failedOrderId);
        handOver("resultStatus={9000};memo={};result={" + content + signed);
        assertEquals(1001, result(results));
    }

    /** The wallet's answer as a host app hands it to the SDK's pay manager. */
    private static void handOver(String answer) {
        // The answer travels as obj of a Message whose what is 2, and onHandler is called directly
        // rather than through a Handler, so it runs on the test thread before the next assertion.
        Message message = Message.obtain();
        message.what = 2;
        message.obj = answer;
        SdkMain.getInstance().m_IPayManager.onHandler(message);
    }

    @Test
    public void tenpayInstallsItsServiceThenPays() throws Exception {
        // Without the service app installed, picking Tenpay starts an install intent for an APK
        // served by the app's own content provider, with read permission granted to the receiver.
        Activity hub = start(100);
        row(hub, "财付通");
        Intent install = started();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.garrino.chess2.yyh.tenpay/TenpayService.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading one byte shows that the provider really serves content under that URI.
        assertTrue(hub.getContentResolver().openInputStream(install.getData()).read() >= 0);

        installTenpay();
        // Once the service is installed, an empty bargainor_id setting makes the test expect the
        // dialog saying the payment data is wrong.
        hub = start(100, "bargainor_id", "");
        row(hub, "财付通");
        newOrder();
        click(dialog("支付数据有误，请稍后再试"), R.id.dlg_sure);

        hub = start(100);
        // The 66200002 answer shows its own message in a dialog and keeps the order as failed; the
        // 0 answer then lets the retry be paid.
        TenpayServiceHelper.setResult("66200002", "余额不足", "");
        row(hub, "财付通");
        String refused = newOrder();
        click(dialog("余额不足"), R.id.dlg_sure);
        assertEquals(refused, PayResultQuery.failedOrderId);

        TenpayServiceHelper.setResult("0", "", "");
        row(hub, "财付通");
        assertEquals(1001, paid(newOrder()));
    }

    @Test
    public void bankCardAndWechatGoThroughTheirPluginsAndKeepAFailedOrderForTheRetry() throws Exception {
        // For each plugin the test checks the order's payType, the request code the hub starts the
        // plugin with, and that the retried order's transId is the failed order's id.
        Activity hub = start(100);
        row(hub, "银行卡");
        String cancelled = newOrder();
        assertEquals(26, order(cancelled).getInt("payType"));
        assertEquals(10, requestCode(hub));
        // plugin builds and runs the screen the hub started, then hands that screen's result code
        // and intent back to the hub.
        plugin(hub);
        assertEquals("取消支付", toast());
        assertEquals(cancelled, PayResultQuery.failedOrderId);
        com.unionpay.uppay.PayActivity.setPayResult("success");
        row(hub, "银行卡");
        String retried = newOrder();
        assertEquals(cancelled, order(retried).getString("transId"));
        plugin(hub);
        assertEquals(1001, paid(retried));

        hub = start(100);
        // A 01 answer with a message shows that message after the failure prefix in the toast; 00
        // then lets the retry be paid.
        PluginActivity.setResult("01", "余额不足");
        row(hub, "微信支付");
        String failed = newOrder();
        assertEquals(115, order(failed).getInt("payType"));
        assertEquals(0, requestCode(hub));
        plugin(hub);
        assertEquals("支付失败:余额不足", toast());
        assertEquals(failed, PayResultQuery.failedOrderId);
        PluginActivity.setResult("00", "");
        row(hub, "微信支付");
        retried = newOrder();
        assertEquals(failed, order(retried).getString("transId"));
        plugin(hub);
        assertEquals(1001, paid(retried));
    }

    @Test
    public void creditCardPluginAnswersOnRequestCode888() throws Exception {
        // In a payment the hub starts the credit-card plugin with request code 888; RechargeTest
        // expects 889 when the same plugin serves a recharge.
        Activity hub = start(100);
        row(hub, "信用卡");
        String cancelled = newOrder();
        assertEquals(888, requestCode(hub));
        plugin(hub);
        assertEquals("取消支付", toast());
        assertEquals(cancelled, PayResultQuery.failedOrderId);

        CardPayActivity.setResultCode("0000");
        row(hub, "信用卡");
        String paid = newOrder();
        assertEquals(16, order(paid).getInt("payType"));
        assertEquals(cancelled, order(paid).getString("transId"));
        plugin(hub);
        assertEquals(1001, paid(paid));
    }

    @Test
    public void pcPayShowsTheLinkAndOpensItInTheBrowser() throws Exception {
        Activity hub = start(100);
        row(hub, "通过电脑支付");
        Activity pc = next(PcPayActivity.class).get();
        // text brackets each TextView's text, so the [] in the middle is an empty TextView.
        assertEquals("[通过电脑支付][][payconfig.example:6868/pc]", text(pc.getWindow().getDecorView()));
        tap(pc, R.id.tv_pc_pay_url);
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW + " http://payconfig.example:6868/pc", browser.getAction() + " " + browser.getData());
    }

    @Test
    public void alipayKeepsTheSignedOrderOutOfTheLogAndChecksAResultWhoseMemoHasASemicolon() throws Exception {
        // Two checks: no log message may contain &sign=, which only the signed order string holds
        // here, and a memo holding a semicolon must not break parsing of the
        // resultStatus={...};memo={...};result={...} answer.
        Activity hub = start(100);
        row(hub, "支付宝");
        newOrder();
        waitFor(() -> "取消支付".equals(toast()));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("&sign="));
        }
        String content = "partner=\"2088\"&out_trade_no=\"1000001\"&total_fee=\"1.00\"&success=\"true\"";
        Signature signer = Signature.getInstance("SHA1WithRSA");
        signer.initSign(SessionCommands.ALIPAY_KEYS.getPrivate());
        signer.update(content.getBytes("UTF-8"));
        handOver("resultStatus={9000};memo={处理成功;};result={" + content + "&sign_type=\"RSA\"&sign=\""
                + base64(signer.sign()) + "\"}");
        assertEquals(1001, result(results));
    }
}
