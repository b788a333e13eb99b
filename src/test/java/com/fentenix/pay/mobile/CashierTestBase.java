package com.fentenix.pay.mobile;

import static com.fentenix.pay.PayTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fentenix.mpay.ifmgr.IPayManager;
import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.mpay.main.SDKApi;
import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.PayTestSupport;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.ui.activity.PayHubActivity;
import com.ipaynow.plugin.PluginActivity;
import com.tenpay.android.service.TenpayServiceHelper;
import com.umpay.plugin.CardPayActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ConfigServer;
import standin.PayOrders;
import standin.PayServer;
import standin.SessionCommands;

/**
 * Base of the channel tests: starts a payment through SDKApi against the stand-ins and acts on the SDK's screens as
 * a user; after each test it ends a payment left open and puts the channel stand-ins back to "cancelled".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CashierTestBase {
    static Results results = new Results();
    /** The cashier that the payment opened. */
    static ActivityController<? extends Activity> cashier;
    static Activity host;
    private static String lastOrder;

    @After
    public void endPayment() {
        // Without a result, the SDK would stay busy and refuse the next test's payment, so the
        // open payment is cancelled through the manager.
        if (results.codes.isEmpty() && SdkMain.getInstance().m_IPayManager != null) {
            ((IPayResultCallback) SdkMain.getInstance().m_IPayManager).onPayResult(SDKApi.PAY_CANCEL, "", "");
        }
        // These channel results are statics shared across tests. Put back to "cancelled", one
        // test's success cannot leak into the next.
        SdkMain.isCharge = false;
        PayTask.setResult("6001", "用户中途取消", "");
        TenpayServiceHelper.setResult("66200003", "用户取消", "");
        com.unionpay.uppay.PayActivity.setPayResult("cancel");
        PluginActivity.setResult("02", "用户取消");
        CardPayActivity.setResultCode("1001");
        ConfigServer.setVersion("1");
    }

    /**
     * Resets the stand-ins and the SDK's static state, starts a payment of ware 1 at price fen and returns the
     * cashier it opens; settings (name, value, ...) are server settings that the init reply carries in place of
     * the stand-in's plain ones.
     */
    static Activity start(int price, String... settings) throws Exception {
        // A test may call start twice, so a payment still open is ended before the reset. Before
        // the first init there is no manager, hence the NullPointerException.
        IPayManager old = SdkMain.getInstance().m_IPayManager;
        try {
            ((IPayResultCallback) old).onPayResult(SDKApi.PAY_CANCEL, "", "");
        } catch (NullPointerException noPaymentYet) {
            // nothing to end
        }
        PayTestSupport.reset();
        // A fresh Results keeps the codes of the ended payment out of this one.
        results = new Results();
        // Settings come in pairs; an odd count throws on the last name.
        for (int i = 0; i < settings.length; i += 2) {
            SessionCommands.SETTINGS.put(settings[i], settings[i + 1]);
        }
        // The last order is noted now, so newOrder only returns orders this payment makes.
        lastOrder = PayOrders.lastOrderId();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts already queued for the host are dropped, so they cannot be taken for this
        // payment's screens.
        while (shadowOf(host).getNextStartedActivity() != null) {
            shadowOf(host).getNextStartedActivityForResult();
        }
        SDKApi.init(host, false, 1, "300001");
        // nanoTime gives each start its own order id, even two starts in one test.
        SDKApi.startPay(host, "appid=300001&waresid=1&quantity=1&exorderno=E" + System.nanoTime() + "&price=" + price
                + "&signvalue=s", results);
        cashier = next(PayHubActivity.class);
        return cashier.get();
    }

    static PayActivity pay() {
        return PayActivity.getInstance();
    }

    /** The request code of the screen that from started last. */
    static int requestCode(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Peeking leaves the start queued for plugin() or next() to take.
        return shadowOf(from).peekNextStartedActivityForResult().requestCode;
    }

    /** Runs the plugin screen that from started for a result and hands its answer back to from. */
    static void plugin(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Starts for a result and plain starts sit in separate queues, so both are drained.
        // Otherwise a later wait would see this start again.
        shadowOf(from).getNextStartedActivity();
        Activity plugin = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        // The plugin's result code and intent reach from as its activity result would.
        shadowOf(from).receiveResult(started.intent, shadowOf(plugin).getResultCode(),
                shadowOf(plugin).getResultIntent());
    }

    /** Taps the row of a list on the screen (pay types, charge types) whose text is name. */
    static void row(Activity screen, String name) {
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row matches only on a whole bracketed text, so part of a longer text does not
            // match.
            if (text(row).contains("[" + name + "]")) {
                list.performItemClick(row, i, 0);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(name + " not in " + text(list));
    }

    /** Installs the Tenpay service app. */
    static void installTenpay() {
        PackageInfo service = new PackageInfo();
        service.packageName = "com.tenpay.android.service";
        shadowOf(host.getPackageManager()).installPackage(service);
    }

    /** Types text into the field of this id on the screen. */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view of this id on the screen. */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the entry at position in the list dialog (SingleChoiceDialog) shown last. */
    static void pick(int position) {
        find(dialogView(), ListView.class).performItemClick(null, position, 0);
    }

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the views under view, each in brackets. */
    static String text(View view) {
        if (view instanceof TextView) {
            // EditText and Button are TextViews too, so their texts are included and end the
            // recursion.
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Rows come from the adapter, so rows that are not laid out count as well.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts.append(text(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The order the payment server keeps under this id. */
    @SuppressWarnings("unchecked")
    static JSONObject order(String orderId) throws Exception {
        Field orders = PayOrders.class.getDeclaredField("ORDERS");
        orders.setAccessible(true);
        return ((Map<String, JSONObject>) orders.get(null)).get(orderId);
    }

    /** Marks the order paid and waits for the payment's result. */
    static int paid(String orderId) throws Exception {
        PayServer.markPaid(orderId);
        return result(results);
    }

    /** Waits for an order that the stand-in made since the last one a test saw, and returns its id. */
    static String newOrder() throws Exception {
        // lastOrderId is null before any order, and an id already seen does not count.
        waitFor(() -> PayOrders.lastOrderId() != null && !PayOrders.lastOrderId().equals(lastOrder));
        lastOrder = PayOrders.lastOrderId();
        return lastOrder;
    }
}
