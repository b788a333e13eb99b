package com.fentenix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.mpay.main.SDKApi;
import com.fentenix.mpay.main.SdkMain;
import com.fentenix.openid.IpayAccountApi;
import com.fentenix.pay.api.android.PayProxy;
import com.fentenix.pay.mobile.iapppaysecservice.PayEnvironment;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigManager;
import com.fentenix.pay.mobile.ui.activity.ActivityStack;
import com.garrino.chess2.yyh.R;

import standin.PayServer;
import standin.Reports;
import standin.SessionCommands;
import standin.StandInServer;

/** Shared steps of the payment tests: stand-ins and static state reset, waits, dialogs, results. */
public final class PayTestSupport {
    public static final String APP = "300001";

    private PayTestSupport() {
    }

    /** Starts the stand-ins empty and clears what the payment SDK keeps in statics between tests. */
    public static void reset() throws Exception {
        StandInServer.start();
        PayServer.reset();
        SessionCommands.reset();
        Reports.reset();
        // The SDK's busy flags are private statics. One left true by an earlier test would refuse
        // every payment here with -1.
        setStatic(Class.forName("com.telmevia.sdk.PayManager"), "paying", false);
        setStatic(PayProxy.class, "payInProgress", false);
        SdkMain.isMini = false;
        SdkMain.isCpCharge = false;
        SdkMain.getInstance().isFirstEntry = true;
        ConfigManager.getInstance().clearCache();
        PayEnvironment.getInstance().paySucceeded = false;
        // Activities from earlier tests would otherwise stay in the stack.
        ActivityStack.getInstance().activities.clear();
        ShadowDialog.reset();
    }

    /** Makes the payment stand-in refuse a command until the next reset (retCode 0: serve it again). */
    public static void refuse(int commandId, int retCode, String message) {
        // 0 removes the handler rather than installing a failure with code 0.
        if (retCode == 0) {
            PayServer.restore(commandId);
        } else {
            PayServer.on(commandId, call -> call.fail(retCode, message));
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Waits for a condition met on a background thread, running the main looper in between; when the looper waits
     * for a delayed message (a poll's next turn), its clock moves on to it.
     */
    public static void waitFor(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 500 turns of at least 20 ms each, which is about 10 s of wall time before "timed
        // out".
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            // Background threads post their results to the main looper, so due tasks are run on
            // each turn.
            looper.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Duration next = looper.getNextScheduledTaskTime();
            // On every fifth turn, when the next task is still in the future, the clock jumps to
            // it. For example, uptime 1000 ms and a task at 3000 ms give idleFor(2000 ms), so the
            // poll runs without waiting real time.
            if (i % 5 == 4 && next.toMillis() > SystemClock.uptimeMillis()) {
                looper.idleFor(next.minusMillis(SystemClock.uptimeMillis()));
            }
        }
    }

    /** Waits for a shown dialog of the SDK's two layouts whose message holds the text. */
    public static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> (found[0] = find(text)) != null);
        return found[0];
    }

    private static Dialog find(String text) {
        // The list is searched from the end, so the newest matching dialog wins over an older one
        // with the same text.
        List<Dialog> dialogs = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            // The SDK's two dialog layouts keep their message in dlg_tv or in tv_msg.
            TextView message = (TextView) d.findViewById(R.id.dlg_tv);
            if (message == null) {
                message = (TextView) d.findViewById(R.id.tv_msg);
            }
            // Dismissed dialogs stay in the shown list, so only showing ones count.
            if (d.isShowing() && message != null && message.getText().toString().contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** Clicks a button of a dialog and runs what it posts. */
    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the next activity started and returns its intent. */
    public static Intent started() {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each call waits for a
        // different start.
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Waits for the next activity started, checks its class, and creates and shows it. */
    public static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A game screen with the payment SDK initialised for APP. */
    public static Activity host() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKApi.init(activity, false, SDKApi.PORTRAIT, APP);
        return activity;
    }

    /** Logs the device's account in as the payment flow does, and returns its name. */
    public static String login(Activity activity) {
        String[] name = new String[1];
        // autoLogin answers through the callback; a non-null name marks that it is done.
        IpayAccountApi.getInstance().autoLogin(activity, APP, (code, user, registered) -> name[0] = user);
        waitFor(() -> name[0] != null);
        return name[0];
    }

    /** Buys one of ware 1 for the order, as a game does. */
    public static Results pay(Activity activity, String order) {
        Results results = new Results();
        SDKApi.startPay(activity, "appid=" + APP + "&waresid=1&quantity=1&exorderno=" + order
                + "&price=0&signvalue=5d41402abc4b2a76", results);
        return results;
    }

    /** Presses Back on a cashier screen and confirms the exit dialog. */
    public static void leave(Activity cashier) {
        cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back only asks for confirmation; the payment ends after dlg_sure.
        click(dialog("确定要退出支付吗"), R.id.dlg_sure);
    }

    /** Waits for the payment's first result. */
    public static int result(Results results) {
        waitFor(() -> !results.codes.isEmpty());
        return results.codes.get(0);
    }

    /** The results a payment hands to the game, in order. */
    public static final class Results implements IPayResultCallback {
        public final List<Integer> codes = new ArrayList<Integer>();
        public final List<String> signs = new ArrayList<String>();

        @Override
        public void onPayResult(int resultCode, String signValue, String resultInfo) {
            // Both lists grow together, so codes.get(i) pairs with signs.get(i).
            codes.add(resultCode);
            signs.add(signValue);
        }
    }
}
