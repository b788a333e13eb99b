package com.jd.jdadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import standin.AdServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JDAdSdkTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list; the banner test
     * clears it by hand only before its second banner.
     */
    private final List<String> events = new ArrayList<String>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server must be listening before any view sends its ad request.
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void bannerShowsTheCreativeClosesAndHidesOnAFailureCodeUntilAReloadLoads() {
        JDBannerAdView banner = new JDBannerAdView(activity, "jd-banner-1", JDBannerAdView.Banner_320_50);
        banner.setAdListener(new Events());
        banner.loadAds();
        waitFor(() -> events.contains("reqSuccess"));
        ViewGroup layout = (ViewGroup) banner.getView();
        WebView creative = (WebView) layout.getChildAt(0);
        assertTrue(shadowOf(creative).getLastLoadData().data.contains("jd-banner-1 320x50"));
        // Child 1 of the banner layout is the close button: it carries a bitmap background but
        // stays INVISIBLE until the creative's page has finished.
        assertEquals(View.INVISIBLE, layout.getChildAt(1).getVisibility());
        assertTrue(((BitmapDrawable) layout.getChildAt(1).getBackground()).getBitmap() != null);

        // Finishing the page by hand is what fires showSuccess and onLoadingFinish and reveals the
        // close button.
        shadowOf(creative).getWebViewClient().onPageFinished(creative, "about:blank");
        assertEquals(View.VISIBLE, layout.getChildAt(1).getVisibility());
        assertEquals("[reqSuccess, showSuccess, onLoadingFinish]", events.toString());
        layout.getChildAt(1).performClick();
        // The close button hides the whole banner view with GONE, not just the creative.
        assertEquals(View.GONE, banner.getView().getVisibility());

        events.clear();
        // With the position unknown the server answers with failure code 2001, which the listener
        // records as "reqFailed 2001".
        AdServer.setKnown("jd-banner-2", false);
        try {
            JDBannerAdView later = new JDBannerAdView(activity, "jd-banner-2", JDBannerAdView.Banner_320_50);
            later.setAdListener(new Events());
            later.loadAds();
            waitFor(() -> events.contains("reqFailed 2001"));
            // A failed banner stays GONE rather than showing an empty frame.
            assertEquals(View.GONE, later.getView().getVisibility());
            AdServer.setKnown("jd-banner-2", true); // the reload, already due, now gets the ad
            // waitFor keeps idling the looper, so the reload already scheduled after the failure
            // runs and now succeeds.
            waitFor(() -> events.contains("reqSuccess"));
            creative = (WebView) ((ViewGroup) later.getView()).getChildAt(0);
            shadowOf(creative).getWebViewClient().onPageFinished(creative, "about:blank");
            // The banner becomes visible again only once the new creative's page finishes.
            assertEquals(View.VISIBLE, later.getView().getVisibility());
            assertEquals("[reqFailed 2001, reqSuccess, showSuccess, onLoadingFinish]", events.toString());
        } finally {
            AdServer.setKnown("jd-banner-2", true);
        }
    }

    @Test
    public void modalShowsItsDialogOpensClicksInTheBrowserAndCloses() {
        JDModalAdView modal = new JDModalAdView(activity, "jd-instl-1", JDModalAdView.Modal_320_480);
        modal.setAdListener(new Events());
        modal.loadAds();
        waitFor(() -> events.contains("reqSuccess"));
        modal.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // mImageButton is the modal's close button; its parent also holds the creative WebView at
        // index 0.
        WebView creative = (WebView) ((ViewGroup) modal.mImageButton.getParent()).getChildAt(0);
        shadowOf(creative).getWebViewClient().onPageFinished(creative, "about:blank");
        String landing = "http://adserver.example/landing?pos=jd-instl-1";
        // A link from the creative must start an activity that carries the landing URL in
        // URL_EXTRA, and add onClickAd after the three earlier callbacks.
        shadowOf(creative).getWebViewClient().shouldOverrideUrlLoading(creative, landing);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(landing, browser.getStringExtra("URL_EXTRA"));
        assertEquals("[reqSuccess, showSuccess, onLoadingFinish, onClickAd]", events.toString());

        // The close button dismisses the dialog that show() opened.
        modal.mImageButton.performClick();
        assertFalse(dialog.isShowing());

        // destroy takes a shown ad off the screen, and is safe before any load
        modal.show();
        modal.destroy();
        assertFalse(dialog.isShowing());
        new JDModalAdView(activity, "jd-instl-1", JDModalAdView.Modal_320_480).destroy();
    }

    @Test
    public void downloadTaskTakesItsStringArguments() {
        // The anonymous subclass records success; execute takes string arguments, here a file path
        // and an id, and the callback arrives through the looper that waitFor idles.
        new JDDownloadTask() {
            @Override
            protected void onDownloadSuccess() {
                events.add("downloaded");
            }
        }.execute("/sdcard/ad.apk", "ad-1");
        waitFor(() -> events.contains("downloaded"));
    }

    @Test
    public void nativeAdsLoadOpenOnClickAndReportTheirImpression() {
        final List<NativeAdRef> ads = new ArrayList<NativeAdRef>();
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onLoadAd(List adList) {
                ads.addAll(adList);
            }

            @Override
            public void onLoadFailed(int errCode) {
                events.add("onLoadFailed " + errCode);
            }
        };
        // Asks for three ads and waits until the listener has received all three.
        new NativeAd(activity, "jd-native-1", listener).loadAd(3, 100);
        waitFor(() -> ads.size() == 3);
        NativeAdRef ad = ads.get(1);
        assertEquals("广告 2", ad.getTitle());

        ad.onClicked(new View(activity));
        assertEquals(ad.getUrl(), shadowOf(activity).getNextStartedActivity().getStringExtra("URL_EXTRA"));
        // The impression report is a request to the server, which records its path; id=2 matches
        // the ad at index 1.
        ad.doShowReport(activity);
        waitFor(() -> AdServer.tracks().contains("/track?pos=jd-native-1&id=2"));

        // a failure code reaches the listener; a missing reply is skipped
        new NativeAd(activity, "no-such-pos", listener).loadAd(1, 100);
        waitFor(() -> events.contains("onLoadFailed 2001"));
        // A null reply must return without throwing and without calling the listener.
        new NativeAdRequestListener(new NativeAd(activity, "jd-native-1", listener)).onRequestSuccess(null);
    }

    @Test
    public void browserLoadsNavigatesStopsReloadsAndExits() {
        String first = "http://adserver.example/landing?pos=a";
        Intent intent = new Intent(activity, JDAdBrowser.class).putExtra("URL_EXTRA", first);
        // The browser reads its start URL from the same URL_EXTRA extra that the ad views put on
        // their click intents.
        JDAdBrowser browser = Robolectric.buildActivity(JDAdBrowser.class, intent).setup().get();
        WebView web = browser.webView;
        BrowserView view = (BrowserView) web.getParent();
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        // Right after the load starts, the stop button shows and the reload button is hidden.
        assertLoading(view, true);

        shadowOf(web).pushEntryToHistory(first); // WebView loads nothing under Robolectric
        // A finished page flips the buttons back and makes the close button visible.
        shadowOf(web).getWebViewClient().onPageFinished(web, first);
        assertLoading(view, false);
        assertEquals(View.VISIBLE, view.getCloseButton().getVisibility());

        String second = "http://adserver.example/landing?pos=b";
        // A link opens in the same WebView; once it is in history as a second entry, the back
        // button appears.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, second);
        assertEquals(second, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(second);
        shadowOf(web).getWebViewClient().onPageFinished(web, second);
        assertEquals(View.VISIBLE, view.getBackButton().getVisibility());

        // Reload counts one WebView reload and re-enters the loading state; stop then leaves it
        // again.
        view.getReloadButton().performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertLoading(view, true);
        view.getStopButton().performClick();
        assertLoading(view, false);
        view.getBackButton().performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // The exit button finishes the browser activity.
        view.getExitButton().performClick();
        assertTrue(browser.isFinishing());
    }

    /**
     * Stop and reload swap places: while loading, stop is VISIBLE and reload INVISIBLE; otherwise
     * the reverse.
     */
    private static void assertLoading(BrowserView view, boolean loading) {
        assertEquals(loading ? View.VISIBLE : View.INVISIBLE, view.getStopButton().getVisibility());
        assertEquals(loading ? View.INVISIBLE : View.VISIBLE, view.getReloadButton().getVisibility());
    }

    /**
     * Each callback appends to the enclosing test's events list. reqFailed keeps only the code, so
     * a failure reads for example "reqFailed 2001".
     */
    private class Events implements AdListener {
        @Override
        public void showSuccess() {
            events.add("showSuccess");
        }

        @Override
        public void reqSuccess() {
            events.add("reqSuccess");
        }

        @Override
        public void reqFailed(int errorCode, String errorInfo) {
            events.add("reqFailed " + errorCode);
        }

        @Override
        public void onLoadingFinish() {
            events.add("onLoadingFinish");
        }

        @Override
        public void onClickAd() {
            events.add("onClickAd");
        }
    }

    /** Lets the background requests and the main looper run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each round, so one that already holds returns at once.
        // Otherwise it gives up after 500 rounds of 20 ms, about 10 seconds plus looper time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Runs the tasks posted to the main looper, where results of background requests get
            // delivered, before sleeping again.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Re-checks after the loop so a timeout fails with the message "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
