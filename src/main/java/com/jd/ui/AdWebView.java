package com.jd.ui;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView that shows an HTML creative: it tells its loading listener when the page has
 * finished and when the user follows a link in it (the link itself is not opened here).
 */
public class AdWebView extends WebView {

	public interface LoadingListener {
		void onLoadingFinish();

		void onClick(String url);
	}

	private LoadingListener loadingListener;

	public AdWebView(Context context) {
		super(context);
		// Needed for creatives that run script.
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// With no listener set, page-finish events are dropped.
				if (loadingListener != null) {
					loadingListener.onLoadingFinish();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (loadingListener != null) {
					loadingListener.onClick(url);
				}
				// Returning true keeps every link out of this view, so with no listener a tapped
				// link does nothing.
				return true;
			}
		});
	}

	public void setLoadingListener(LoadingListener listener) {
		loadingListener = listener;
	}
}
