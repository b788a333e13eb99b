/*
 * Drives the account module end to end under Robolectric: auto login and token refresh, request
 * errors, announcement and version queries, the account manager and bind dialogs, password
 * recovery and the download prompt. Tests record callbacks in a Rec and block on Rec.await or
 * waitFor. Both idle the main looper between polls, so work posted from finished requests reaches
 * the UI. AccountServer exposes the verification codes it sent, and PayServer's static fields and
 * handlers shape the payment replies. Dialogs are found through ShadowDialog and their widgets by
 * numeric view id.
 */
package com.fentenix.openid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentenix.openid.http.IAccountManager;
import com.fentenix.openid.http.event.BindActListner;
import com.fentenix.openid.http.event.iActListener;
import com.fentenix.openid.http.protocol.request.GetVcodeRequest;
import com.fentenix.openid.http.protocol.request.LoginMsgRequest;
import com.fentenix.openid.http.protocol.request.SearchBindMobileRequest;
import com.fentenix.openid.http.protocol.resp.BindBaseResp;
import com.fentenix.openid.http.protocol.resp.OpenIdBaseResponse;
import com.fentenix.pay.api.android.statistics.AppVersionInfo;
import com.fentenix.pay.mobile.iapppaysecservice.PayEnvironment;
import com.fentenix.pay.mobile.iapppaysecservice.activity.IUserIdCallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import standin.AccountServer;
import standin.PayServer;
import standin.StandInServer;

/** The account module against the account stand-in; its announcement and version checks against the payment stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IpayAccountApiTest {
    /**
     * Static counter for newMobile, shared by every test in the run.
     */
    private static int mobiles;
    private final IpayAccountApi api = IpayAccountApi.getInstance();
    private Activity act;
    /**
     * JUnit makes a new test instance per method, so each test starts with an empty recorder.
     */
    private final Rec rec = new Rec();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // setup() takes the Activity through create, start and resume. It supplies the context and
        // the ipay_account preferences that the checks read.
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void autoLoginRegistersOnceRefreshesForThePaymentAndGivesDataOnlyToIt() throws Exception {
        api.autoLogin(act, "300001", rec);
        // The first callback reads "code name registered"; field 1 of the split is the generated
        // account name.
        String name = rec.await(1).split(" ")[1];
        // A new account comes back with code 34950, a name of "u" plus ten lowercase letters or
        // digits, and registered flag 1.
        assertTrue(rec.calls.get(0), rec.calls.get(0).matches("34950 u[a-z0-9]{10} 1"));
        String token = api.getTokenId();
        assertFalse(token.isEmpty());

        // the payment's login refreshes the stored account
        PayActivity pay = new PayActivity();
        // The payment's check answers through the one-argument onCallBack, recorded as "user
        // name", and leaves the stored token as it was.
        pay.checkOpenId(act, "300001", rec);
        assertEquals("user " + name, rec.await(2));
        assertEquals(token, api.getTokenId());

        assertEquals("[" + name + "]", String.valueOf(pay.getAccountList(pay, act)));
        assertEquals(token, pay.getTokenId(pay));
        // With a plain Activity in place of the PayActivity as first argument, no list and only an
        // empty token are returned.
        assertNull(pay.getAccountList(act, act));
        assertEquals("", pay.getTokenId(act));

        // a token the server no longer knows: the stored account logs in again with its kept password
        prefs().edit().putString("accessToken", "stale").commit();
        api.autoLogin(act, "300001", rec);
        // Logging in the same name again reports registered 0. A new token replaces both the stale
        // one and the first one.
        assertEquals("34950 " + name + " 0", rec.await(3));
        assertFalse(prefs().getString("accessToken", "").matches("stale|" + token));
    }

    @Test
    public void requestErrorsAndTimeOutsAreToasted() throws Exception {
        String name = login();
        IAccountManager manager = IAccountManager.getInstance();
        manager.userLogin(act, api.client(new LoginMsgRequest(name, "wrong", "0")), rec);
        // Error code 9 comes back through onPostExeute(OpenIdBaseResponse) and is also toasted.
        assertEquals("resp 9", rec.await(1));
        assertTrue(ShadowToast.showedToast("密码错误"));

        String port = System.getProperty("http.proxyPort");
        // With the http.proxyPort property at 1, the test expects each request to end with -111
        // and the 连接超时. toast. The finally block restores the old value for later tests.
        System.setProperty("http.proxyPort", "1");
        try {
            manager.searchBindMobile(act, api.client(new SearchBindMobileRequest(name)), rec);
            assertEquals("resp -111", rec.await(2));
            assertTrue(ShadowToast.showedToast("连接超时."));
            // The reset makes the toast check after the block prove that getVcode toasts by
            // itself; its reply goes through the BindBaseResp overload.
            ShadowToast.reset();
            manager.getVcode(act, api.client(new GetVcodeRequest(api.getTokenId(), newMobile())), rec);
            assertEquals("bind -111", rec.await(3));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertTrue(ShadowToast.showedToast("连接超时."));
    }

    @Test
    public void announcementAndVersionChecksGoThroughThePaymentServer() throws Exception {
        PayEnvironment.getInstance().register(null);
        IAccountManager manager = IAccountManager.getInstance();
        try {
            manager.queryAffiche(act, "300001", rec);
            // Default PayServer values give an empty announcement, hence the trailing space, and
            // no version info.
            assertEquals("affiche 34950 ", rec.await(1));
            manager.queryNewVersion(act, "300001", rec);
            assertEquals("version 34950 null", rec.await(2));

            PayServer.affiche = "新年活动";
            PayServer.newVersion = "1.0";
            PayServer.versionUrl = "http://x.example/a.apk";
            manager.queryAffiche(act, "300001", rec);
            assertEquals("affiche 34950 新年活动", rec.await(3));
            manager.queryNewVersion(act, "300001", rec);
            // Version 1.0 still yields null info. The 1.10 case below yields the full record:
            // version, URL, must flag and size.
            assertEquals("version 34950 null", rec.await(4));
            PayServer.newVersion = "1.10";
            PayServer.versionMust = 1;
            PayServer.versionSize = 300;
            manager.queryNewVersion(act, "300001", rec);
            assertEquals("version 34950 1.10 http://x.example/a.apk 1 300", rec.await(5));

            // Handlers that fail 0x0206 and 0x0207 with 102 turn both callbacks into 2183, with no
            // announcement.
            PayServer.on(0x0206, call -> call.fail(102, "no session"));
            PayServer.on(0x0207, call -> call.fail(102, "no session"));
            manager.queryAffiche(act, "300001", rec);
            assertEquals("affiche 2183 null", rec.await(6));
            manager.queryNewVersion(act, "300001", rec);
            assertTrue(rec.await(7).startsWith("version 2183 "));
        } finally {
            // Restores PayServer's statics so that they do not leak into other tests.
            PayServer.reset();
        }
    }

    @Test
    public void accountManagerBindsAMobileAndThenShowsIt() throws Exception {
        String name = login();
        api.accountMangerUI(act);
        Dialog manager = ShadowDialog.getLatestDialog();
        // View 2182 holds the account text. Clicking 2180 opens the bind dialog that
        // bindInLatestDialog then fills.
        assertEquals("当前账户" + name + "未绑定手机号码，请绑定!", text(manager, 2182));
        manager.findViewById(2180).performClick();

        String phone = bindInLatestDialog();
        waitFor(() -> ShadowToast.showedToast("绑定成功"));
        // A successful bind closes the manager dialog and stores the mobile in the preferences.
        assertFalse(manager.isShowing());
        assertEquals(phone, prefs().getString("mobile", ""));

        api.accountMangerUI(act);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(text(again, 2182).startsWith(name + "账户绑定的手机号码为：" + phone));
        // Once a mobile is bound, the manager hides the bind button 2180.
        assertEquals(View.GONE, again.findViewById(2180).getVisibility());
    }

    @Test
    public void bindDialogCountsDownRefusesBadInputAndCancels() throws Exception {
        login();
        api.bindMobileUI(act, rec);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button getCode = (Button) dialog.findViewById(2179);
        getCode.performClick();
        assertTrue(ShadowToast.showedToast("请输入手机号码"));

        String phone = newMobile();
        ((TextView) dialog.findViewById(2177)).setText(phone);
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String first = getCode.getText().toString();
        // One countdown tick may already have run during idle, so both 120 and 119 are accepted.
        assertTrue(first, first.equals("120秒") || first.equals("119秒"));
        assertFalse(getCode.isClickable());
        waitFor(() -> AccountServer.sentCode(phone) != null);
        // After 100 of the 120 seconds the button is still disabled. 21 more seconds pass the end
        // and restore the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // a refused send stops the countdown at once
        ((TextView) dialog.findViewById(2177)).setText("12345");
        getCode.performClick();
        waitFor(() -> ShadowToast.showedToast("发送失败！"));
        // The label returns at once, without waiting out the 120 seconds.
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        ((TextView) dialog.findViewById(2177)).setText(phone);
        ((TextView) dialog.findViewById(2178)).setText("x" + AccountServer.sentCode(phone));
        // A code with an extra leading character is refused, and the dialog stays open.
        dialog.findViewById(2180).performClick();
        waitFor(() -> ShadowToast.showedToast("验证码错误"));
        assertTrue(dialog.isShowing());

        dialog.findViewById(2181).performClick();
        assertFalse(dialog.isShowing());
        // Cancel (2181) closes the dialog without any callback and without storing a mobile.
        assertTrue(rec.calls.toString(), rec.calls.isEmpty());
        assertEquals("", prefs().getString("mobile", ""));
    }

    @Test
    public void forgottenPasswordSendsACodeToTheBoundMobileAndSetsANewPassword() throws Exception {
        String name = login();
        api.bindMobileUI(act, rec);
        String phone = bindInLatestDialog();

        BindSureDialog sure = new BindSureDialog(act, name);
        sure.show();
        // The test waits for searchPwdDialog to be set; by then the BindSureDialog has been hidden
        // and the new dialog shown.
        sure.nextBtn.performClick();
        waitFor(() -> sure.searchPwdDialog != null);
        assertFalse(sure.getDialog().isShowing());
        SearchPwdDialog search = sure.searchPwdDialog;
        assertTrue(search.getDialog().isShowing());

        search.vCodeBtn.performClick();
        waitFor(() -> ShadowToast.showedToast("验证码已发送"));
        // The code sent to the bound mobile is read back from AccountServer.
        String code = AccountServer.sentCode(phone);
        search.pwdEdit.setText("newpass");
        // Prefixing 9 makes the code wrong.
        search.vCodeEdit.setText("9" + code);
        search.sureBtn.performClick();
        waitFor(() -> ShadowToast.showedToast("验证码错误"));
        assertTrue(search.getDialog().isShowing());

        search.vCodeEdit.setText(code);
        search.sureBtn.performClick();
        waitFor(() -> ShadowToast.showedToast("密码修改成功"));
        assertFalse(search.getDialog().isShowing());

        int n = rec.calls.size();
        IAccountManager.getInstance().userLogin(act, api.client(new LoginMsgRequest(name, "newpass", "0")), rec);
        // n is the count of callbacks so far, so await(n + 1) is this login's own reply. The new
        // password gives an empty error code.
        assertEquals("resp ", rec.await(n + 1));
    }

    @Test
    public void forgottenPasswordRefusesAnEmptyNameAndAnAccountWithoutMobile() throws Exception {
        String name = login();
        BindSureDialog sure = new BindSureDialog(act, "");
        sure.show();
        sure.nextBtn.performClick();
        // An empty name is refused with a toast, and the dialog stays open.
        assertTrue(ShadowToast.showedToast("用户名不能为空"));
        assertTrue(sure.getDialog().isShowing());

        sure.userNameET.setText(name);
        sure.nextBtn.performClick();
        // An account with no bound mobile gets a toast. The dialog closes, and no recovery dialog
        // is built.
        waitFor(() -> ShadowToast.showedToast("没有绑定手机，请联系客服！"));
        assertFalse(sure.getDialog().isShowing());
        assertNull(sure.searchPwdDialog);
    }

    @Test
    public void downloadPromptShowsTheMessageAndEitherButtonClosesIt() {
        // One pass per button id, each with a new prompt.
        for (int button : new int[] {26200, 26201}) {
            DownLoadDialogPrompt prompt = api.downLoadUI(act, "新版本下载中");
            Dialog dialog = prompt.getDialog();
            // The title is fixed text, not the message passed to downLoadUI.
            assertEquals("正在下载中...", text(dialog, ResourceUtils.getId("t_title")));
            assertTrue(ShadowDialog.getLatestDialog() == dialog);
            // Back does not dismiss the prompt; only one of the buttons does.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    /** Fills the latest (bind-mobile) dialog with a new mobile and the code sent to it, binds, and waits. */
    private String bindInLatestDialog() throws Exception {
        // Takes whichever dialog was shown last, so the caller must have just opened the bind
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String phone = newMobile();
        ((TextView) dialog.findViewById(2177)).setText(phone);
        dialog.findViewById(2179).performClick();
        // The code must exist on AccountServer before it can be typed in.
        waitFor(() -> AccountServer.sentCode(phone) != null);
        ((TextView) dialog.findViewById(2178)).setText(AccountServer.sentCode(phone));
        dialog.findViewById(2180).performClick();
        // Returns only once the dialog has closed after binding.
        waitFor(() -> !dialog.isShowing());
        return phone;
    }

    /**
     * Auto-logs in a new account and returns its name. Clearing the recorder makes the next
     * await(1) the next callback.
     */
    private String login() throws Exception {
        api.autoLogin(act, "300001", rec);
        String name = rec.await(1).split(" ")[1];
        rec.calls.clear();
        return name;
    }

    private static synchronized String newMobile() {
        // Builds "139", four digits from nanoTime, then a four-digit counter. A nanoTime ending in
        // 1234 on the third call gives 13912340003. The counter keeps numbers within a run
        // distinct.
        return String.format("139%04d%04d", System.nanoTime() % 10000, ++mobiles);
    }

    private android.content.SharedPreferences prefs() {
        // The preferences file whose accessToken and mobile entries the tests read and write.
        return act.getSharedPreferences("ipay_account", Context.MODE_PRIVATE);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Polls the condition at least once, then every 10 ms for up to 20 seconds, and fails with
     * "timed out" after that. Each poll first idles the main looper so that posted callbacks and
     * toasts run.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        fail("timed out");
    }

    /** Records every callback the account module makes, one line each. */
    static class Rec implements IAccountCallback, IUserIdCallBack, iActListener, BindActListner, AfficheCallback,
            VersionCallback, BaseActivityCallback {
        final List<String> calls = new ArrayList<String>();

        /**
         * Waits until at least n callbacks are recorded and returns the nth, counting from 1.
         * Because calls accumulate, tests pass rising n.
         */
        String await(int n) throws Exception {
            waitFor(() -> calls.size() >= n);
            return calls.get(n - 1);
        }

        /**
         * The overloads are told apart by signature. Each writes a prefix, or for this one the
         * bare code, so the recorded lines can be matched.
         */
        public void onCallBack(int code, String userName, int registered) {
            calls.add(code + " " + userName + " " + registered);
        }

        public void onCallBack(String userName) {
            calls.add("user " + userName);
        }

        public void dismissPD() {
        }

        public void onPostExeute(OpenIdBaseResponse response) {
            calls.add("resp " + response.getError_code());
        }

        public void onPostExeute(BindBaseResp response) {
            calls.add("bind " + response.getError_code());
        }

        public void onCallBack(int code, String affiche) {
            calls.add("affiche " + code + " " + affiche);
        }

        public void onCallBack(int code, AppVersionInfo info) {
            // Missing version info is recorded as "null"; otherwise version, URL, must flag and
            // size are joined by spaces.
            calls.add("version " + code + " " + (info == null ? null : info.getAppVersion() + " " + info.getDLUrl()
                    + " " + info.getIfMust() + " " + info.getApkSize()));
        }

        public void onActivityCallback(int status, JSONObject info) {
            calls.add("activity " + status + " " + info);
        }
    }

    @Test
    public void accountManagerShowsTheNameAsTypedAndTheMobileNoteOnItsOwnLine() {
        // The name with angle brackets appears verbatim, so the text is not read as markup. The
        // bound text puts its second note after a newline.
        AccountMangerDialog unbound = new AccountMangerDialog(act, "a<b>c", "");
        assertEquals("当前账户a<b>c未绑定手机号码，请绑定!", unbound.accountText.getText().toString());
        AccountMangerDialog bound = new AccountMangerDialog(act, "a<b>c", "13900000000");
        assertEquals("a<b>c账户绑定的手机号码为：13900000000\n其他功能，敬请期待！", bound.accountText.getText().toString());
    }
}
