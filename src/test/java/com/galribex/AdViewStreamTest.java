package com.galribex;

import static com.jd.jdadsdk.JDAdSdkTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import standin.AdServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdViewStreamTest {
    @Test
    public void streamMovesToTheNextRationAfterAFailureAndReportsItsClick() throws Exception {
        StandInServer.start();
        // AdServer state is static and shared with other tests, so the refusal set here is undone
        // in the finally block whatever the assertions do.
        AdServer.setKnown("jd-banner-1", false);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdViewStream stream = new AdViewStream(activity, "chess2-adview");
            // The creative sits two levels down: the stream's first child is a group whose first
            // child is the WebView. Polling until that WebView has load data waits out the
            // background request and the main-looper delivery that fills it in.
            waitFor(() -> stream.getChildCount() > 0 && ((ViewGroup) stream.getChildAt(0)).getChildCount() > 0
                    && shadowOf((WebView) ((ViewGroup) stream.getChildAt(0)).getChildAt(0)).getLastLoadData() != null);
            WebView creative = (WebView) ((ViewGroup) stream.getChildAt(0)).getChildAt(0);
            assertTrue(shadowOf(creative).getLastLoadData().data.contains(">广告 jd-banner-2 320x48"));

            // Passing a link to the WebView client by hand stands in for a tap, since Robolectric
            // renders nothing; the stream must then store a count of 1 under the key asserted
            // below.
            shadowOf(creative).getWebViewClient().shouldOverrideUrlLoading(creative, "http://adserver.example/landing?pos=jd-banner-2");
            assertEquals(1, activity.getSharedPreferences("adview_reports", Context.MODE_PRIVATE)
                    .getInt("click_72_jd-banner-2", 0));
        } finally {
            AdServer.setKnown("jd-banner-1", true);
        }
    }
}
