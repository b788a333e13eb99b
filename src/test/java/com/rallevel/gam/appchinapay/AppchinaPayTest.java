/*
 * Drives the launcher's buy button through the payment screens using the PayTestSupport helpers,
 * with PayTestSupport.reset run before each test. The first purchase is paid from a wallet balance
 * of 100 and must show the success toast. The second is left at the hub screen and must show the
 * unfinished toast with code 1003; the wallet ends at 0.
 */
package com.rallevel.gam.appchinapay;

import static com.fentenix.pay.PayTestSupport.*;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.fentenix.pay.PayTestSupport;
import com.fentenix.pay.mobile.ui.activity.MiniPayHubActivity;
import com.fentenix.pay.mobile.ui.activity.PayHubActivity;
import com.garrino.chess2.yyh.MainActivity;
import com.garrino.chess2.yyh.R;

import standin.PayServer;

/** The launcher's buy button pays through the payment SDK and hears each result. */
@RunWith(RobolectricTestRunner.class)
public class AppchinaPayTest {
    @Before
    public void setUp() throws Exception {
        PayTestSupport.reset();
    }

    @Test
    public void buyPaysFromTheWalletThenAnotherBuyCanBeLeft() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        PayServer.setBalance(login(game), 100);
        game.findViewById(R.id.button_buy).performClick();
        // A first buy opens MiniPayHubActivity, and its pay button completes the purchase.
        next(MiniPayHubActivity.class).get().findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));

        game.findViewById(R.id.button_buy).performClick();
        // This time the buy opens PayHubActivity, which is left without paying.
        leave(next(PayHubActivity.class).get());
        waitFor(() -> "购买未完成：1003".equals(ShadowToast.getTextOfLatestToast()));
        // After the paid purchase and the one that was left, the balance that started at 100 must
        // be 0.
        assertEquals(0, PayServer.balance(login(game)));
    }
}
