package com.rallevel.game.ad;

import static com.jd.jdadsdk.JDAdSdkTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrino.chess2.yyh.MainActivity;
import com.garrino.chess2.yyh.R;
import com.jd.jdadsdk.JDAdBrowser;
import com.qq.e.ads.appwall.APPWallActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdVewGdtTest {
    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void coverScreenShowsTheServedInterstitialOnceClicksAndCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launch alone requests the first interstitial, so one onReceivedAd arrives before any
        // click.
        waitFor(() -> events("onReceivedAd") == 1);

        activity.findViewById(R.id.button_cover_screen).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content frame holds the ad view, and the ad view's first child is the
        // creative WebView.
        ViewGroup ad = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        WebView creative = (WebView) ad.getChildAt(0);
        assertTrue(shadowOf(creative).getLastLoadData().data.contains(">广告 jd-instl-1 320x480"));
        assertEquals(1, events("onDisplayAd"));

        // the next interstitial, asked for right after the show, waits for the next show
        waitFor(() -> events("onReceivedAd") == 2);
        // Still one shown dialog, so receiving the second ad opened nothing new.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // a click opens the landing page; the game dismisses the ad and asks for one more, once
        shadowOf(creative).getWebViewClient().shouldOverrideUrlLoading(creative, "http://adserver.example/landing?pos=jd-instl-1");
        // The click must start JDAdBrowser, close the dialog and log onClickAd and onAdDismiss
        // once each.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(JDAdBrowser.class.getName(), browser.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertEquals(1, events("onClickAd"));
        assertEquals(1, events("onAdDismiss"));
        waitFor(() -> events("onReceivedAd") == 3);
        // After the third receipt there is still one dialog and one onDisplayAd: fetched ads wait
        // for a show.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, events("onDisplayAd"));
    }

    @Test
    public void appWallOpensInPortrait() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.button_app_wall).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        APPWallActivity wall = Robolectric.buildActivity(APPWallActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, wall.getRequestedOrientation());
        // The app-wall screen is a single TextView whose text begins with "应用墙" followed by the
        // ids.
        TextView page = (TextView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page.getText().toString().startsWith("应用墙"));
    }

    /**
     * Counts the log entries under the tag whose message equals name exactly, so repeated events
     * add up.
     */
    private static int events(String name) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdGdt")) {
            n += item.msg.equals(name) ? 1 : 0;
        }
        return n;
    }
}
