/*
 * Full-screen in-app browser for ad landing pages. start launches it with the URL in an intent
 * extra. onCreate builds the BrowserView, wires up the WebView clients and toolbar listeners, then
 * loads the page. Those listener and client classes call back into updateNavigation,
 * setLoadingState and loadPage, and they use the package-visible webView and titleView directly.
 * onCreate assigns all of these before it attaches any listener.
 */
package com.jd.jdadsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class JDAdBrowser extends Activity {
	private ImageView backButton;
	private ImageView closeButton;
	private ImageView forwardButton;
	private ImageView forwardAltButton;
	private ImageView stopButton;
	private ImageView reloadButton;
	private BrowserView browserView;
	/**
	 * Package-visible so BrowserChromeClient can write the page title into it.
	 */
	TextView titleView;
	/**
	 * Package-visible so the button listeners can navigate it directly.
	 */
	WebView webView;
	
	private String url,pageTitle;
	
	public static void start(Context context, String url) {
		if (context != null) {
			Intent intent = new Intent();
			// A non-Activity context has no current task to join, so FLAG_ACTIVITY_NEW_TASK is
			// needed to start the activity.
			if (!(context instanceof Activity)) {
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("URL_EXTRA", url);
			intent.setClass(context, JDAdBrowser.class);
			context.startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		url = intent.getStringExtra("URL_EXTRA");
		// start never sets URL_TITLE, so for intents built there the title stays blank until the
		// page reports one.
		pageTitle = intent.getStringExtra("URL_TITLE");
		// finish() only schedules closing, so the method still builds the view; loadPage then
		// ignores the empty URL.
		if (TextUtils.isEmpty(url)) {
			finish();
		}

		browserView = new BrowserView(this);
        setContentView(browserView);
        
        titleView = browserView.getTitleView();
        if (!TextUtils.isEmpty(pageTitle)) {
        	titleView.setText(pageTitle);
        }
        
        webView = browserView.getWebView();
        WebSettings settings = webView.getSettings(); 
        settings.setJavaScriptEnabled(true);
    	
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.setWebViewClient(new BrowserWebViewClient(this));      
              
        backButton = browserView.getBackButton();
        closeButton = browserView.getCloseButton();
        backButton.setOnClickListener(new BackClickListener(this));
        forwardButton = browserView.getForwardButton();
        forwardAltButton = browserView.getForwardAltButton();
        forwardButton.setOnClickListener(new ForwardClickListener(this));

        stopButton = browserView.getStopButton();
        reloadButton = browserView.getReloadButton();
        stopButton.setOnClickListener(new StopClickListener(this));
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        closeButton.setOnClickListener(new BrowserExitClickListener(this));
        // The close button and the separate exit button share the same listener type.
        browserView.getExitButton().setOnClickListener(new BrowserExitClickListener(this)); 
        
        CookieManager.getInstance().setAcceptCookie(true);
        loadPage(url);
        updateNavigation();
	}
	
	final void updateNavigation() {
        // The forward button and its alternate image swap places: the real button shows only while
        // there is forward history, otherwise the alternate shows instead.
        forwardButton.setVisibility(webView.canGoForward() ? View.VISIBLE : View.INVISIBLE);
        forwardButton.setEnabled(webView.canGoForward());
        forwardAltButton.setVisibility(webView.canGoForward() ? View.INVISIBLE : View.VISIBLE);
        backButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
        backButton.setEnabled(webView.canGoBack());
        // The close button takes the back button's place when there is no history to go back to.
        closeButton.setVisibility(!webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
    }
	
	final void setLoadingState(boolean loading) {
        // While loading, stop is visible and enabled and reload is hidden; when loading ends, the
        // two swap.
        stopButton.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        stopButton.setEnabled(loading);
        reloadButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
	}
	
	final void loadPage(String url) {
	    // Anything other than an http or https URL, including null, is ignored and leaves the
	    // loading state unchanged.
	    if (URLUtil.isNetworkUrl(url)) {
	        webView.loadUrl(url);
	        setLoadingState(true);
	    }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Saves the URL and title under the same keys as the intent extras.
	    outState.putString("URL_EXTRA", url);
	    outState.putString("URL_TITLE", pageTitle);
	}
}
