/*
 * Lays out the ad browser as one vertical column: title, page, then a button bar. The page takes
 * all height left over after the other two. The bar splits its width evenly into four cells. The
 * owning browser reaches each widget through the package-private getters and decides which widget
 * of each stacked pair stays visible.
 */
package com.jd.jdadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ad browser's screen, built in code: a title, the page, and a bar with back (or close),
 * forward, stop (or reload) and exit. The paired buttons share a place; the browser shows one.
 */
class BrowserView extends LinearLayout {
	private final TextView titleView;
	private final WebView webView;
	private final ImageView backButton;
	private final ImageView closeButton;
	private final ImageView forwardButton;
	private final ImageView forwardAltButton;
	private final ImageView stopButton;
	private final ImageView reloadButton;
	private final TextView exitButton;

	BrowserView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		titleView = new TextView(context);
		titleView.setSingleLine(true);
		titleView.setTextColor(Color.BLACK);
		// Padding values are raw pixels, not density-scaled.
		titleView.setPadding(16, 16, 16, 16);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		webView = new WebView(context);
		// Height 0 with weight 1 gives the page all height the title and bar leave, which keeps
		// the bar pinned at the bottom.
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(Color.DKGRAY);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		backButton = icon(context, android.R.drawable.ic_media_previous);
		closeButton = icon(context, android.R.drawable.ic_menu_close_clear_cancel);
		// Both widgets of a pair are added visible in one FrameLayout, the second drawn over the
		// first, until the owner hides one of them.
		slot(bar, backButton, closeButton);
		forwardButton = icon(context, android.R.drawable.ic_media_next);
		forwardAltButton = icon(context, android.R.drawable.ic_media_next);
		// Alpha 80 out of 255 draws the same forward icon faded, so the pair can show forward as
		// on or dimmed.
		forwardAltButton.setImageAlpha(80);
		slot(bar, forwardButton, forwardAltButton);
		stopButton = icon(context, android.R.drawable.ic_media_pause);
		reloadButton = icon(context, android.R.drawable.ic_menu_rotate);
		slot(bar, stopButton, reloadButton);

		exitButton = new TextView(context);
		exitButton.setText("退出");
		exitButton.setTextColor(Color.WHITE);
		exitButton.setGravity(Gravity.CENTER);
		// The exit text gets width 0 and weight 1, like each of the three slots, so the bar splits
		// into four equal cells.
		bar.addView(exitButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	private static ImageView icon(Context context, int drawable) {
		ImageView view = new ImageView(context);
		view.setImageResource(drawable);
		return view;
	}

	/**
	 * Stacks the two views in one cell that takes an equal share of the bar's width.
	 */
	private static void slot(LinearLayout bar, View first, View second) {
		FrameLayout slot = new FrameLayout(bar.getContext());
		slot.addView(first);
		slot.addView(second);
		bar.addView(slot, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	TextView getTitleView() {
		return titleView;
	}

	WebView getWebView() {
		return webView;
	}

	ImageView getBackButton() {
		return backButton;
	}

	ImageView getCloseButton() {
		return closeButton;
	}

	ImageView getForwardButton() {
		return forwardButton;
	}

	ImageView getForwardAltButton() {
		return forwardAltButton;
	}

	ImageView getStopButton() {
		return stopButton;
	}

	ImageView getReloadButton() {
		return reloadButton;
	}

	View getExitButton() {
		return exitButton;
	}
}
