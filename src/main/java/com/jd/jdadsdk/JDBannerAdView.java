/*
 * Banner ad view. The size string picks a width and height in dp. initView builds a RelativeLayout
 * holding an AdWebView scaled by screen density and a small close button at the top right. loadAds
 * sends the dp dimensions in the request. Loaded HTML goes into the web view, whose loading events
 * go to a BannerLoadingListener. show reveals the layout and the close button, while failures and
 * the close button hide it. The host app adds getView() to its own layout.
 */
package com.jd.jdadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jd.ui.AdWebView;
import com.jd.util.DeviceUtil;

import java.util.Map;

public class JDBannerAdView extends JDAdView {
	
	/**
	 * Supported sizes, as width x height in dp. Any other string leaves _width and _height at 0.
	 */
	public static final String Banner_320_48 = "320x48";
	public static final String Banner_320_50 = "320x50";
	public static final String Banner_480_75 = "480x75";
	public static final String Banner_640_100 = "640x100";
	
	private ImageButton imageButton;
	private AdWebView webView;
	private RelativeLayout mParentLayout;
	private String _adSize;
	/**
	 * Side length of the close button in dp, before density scaling.
	 */
	private static final int CLOSE_BT_WIDTH = 12; 
	
	/**
	 * Whether show makes the close button visible; defaults to true.
	 */
	boolean _closable = true;
	
	int _width;
	int _height;
	
	public JDBannerAdView(Activity activity, String posId, String adSize) {
		super(activity, posId);
		// The application is recorded only once for the whole SDK.
		AdSdkHelper.init(activity.getApplication());
		_adSize = adSize;
		initView();
		rigisterListener();
	}
	
	public void setClosable(boolean closable) {
		_closable = closable;
	}
	
	@Override
	protected Map getAdParams() {
		Map map = super.getAdParams();
		// Sends the dp size as the ad dimensions, not the pixel size.
		map.put(BaseAds.AdParamKey.AdWidth, String.valueOf(_width));
		map.put(BaseAds.AdParamKey.AdHeight, String.valueOf(_height));
		return map;
	}
	
	private void initView() {
		if (Banner_320_48.equals(_adSize)) {
			_width = 320;
			_height = 48;
		} else if (Banner_320_50.equals(_adSize)) {
			_width = 320;
			_height = 50;
		} else if (Banner_480_75.equals(_adSize)) {
			_width = 480;
			_height = 75;
		} else if (Banner_640_100.equals(_adSize)) {
			_width = 640;
			_height = 100;
		} 
		
		// Converts dp to pixels by density. For example, 320x50 at density 2.0 gives 640x100 px;
		// the int cast drops any fraction.
		int actualWidth = (int)(_width * DeviceUtil.getDensity(mActivity));
		int actualHeight = (int)(_height * DeviceUtil.getDensity(mActivity));
		mParentLayout = new RelativeLayout(mActivity);
		mParentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		webView = new AdWebView(mActivity);
		RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(
				actualWidth, actualHeight);
		webView.setLayoutParams(webLayoutParams);

		imageButton = new ImageButton(mActivity);
		imageButton
				.setBackgroundDrawable(AdSdkHelper.loadAssetDrawable(mActivity, "jd_banner_close.png"));
		// At density 3.0 the 12 dp button is 36 px square, inset 5 dp (15 px) from the top and
		// right edges.
		int closeBtnWidth = (int)(DeviceUtil.getDensity(mActivity) * CLOSE_BT_WIDTH);
		RelativeLayout.LayoutParams closeBtnLayoutParams = new RelativeLayout.LayoutParams(
				closeBtnWidth, closeBtnWidth);
		closeBtnLayoutParams.topMargin = (int)(DeviceUtil.getDensity(mActivity) * 5);
		closeBtnLayoutParams.rightMargin = (int)(DeviceUtil.getDensity(mActivity) * 5);
		closeBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageButton.setLayoutParams(closeBtnLayoutParams);
		// Stays hidden until show decides from _closable whether to reveal it.
		imageButton.setVisibility(View.INVISIBLE);
		imageButton.setOnClickListener(new BannerCloseClickListener(this));

		// Adding at index 0 and then 1 draws the close button above the web view.
		mParentLayout.addView(webView, 0);
		mParentLayout.addView(imageButton, 1);
	
	}
		
	public void loadAds() {
		createAds("http://adserver.example/adx/sdk", getAdParams(), true);
	}
	
	public View getView() {
		return mParentLayout;
	}
	
	private void rigisterListener() {	
		if(webView != null){
			// The web view's load events reach this view through a BannerLoadingListener.
			webView.setLoadingListener(new BannerLoadingListener(this));
		}
	}

	@Override
	protected void show() {
		if (_closable) {
			imageButton.setVisibility(View.VISIBLE);
		} else {
			imageButton.setVisibility(View.INVISIBLE);
		}
		mParentLayout.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.showSuccess();
		}
	}
	
	@Override
	protected void hide() {
		if (mParentLayout != null) {
			mParentLayout.setVisibility(View.GONE);
			// Also drops any cached drawing bitmap of the layout.
			mParentLayout.destroyDrawingCache();
		}
	}
	
	@Override
	protected void onLoadSuccess(AdHtmlResponse resp) {
		super.onLoadSuccess(resp);
		LogUtil.log("tag html:"+resp.getHtml());
		// A null encoding makes loadData treat the HTML as plain text rather than base64.
		webView.loadData(resp.getHtml(),"text/html; charset=UTF-8",null);
		if (mListener != null){
			// reqSuccess signals that data arrived; showSuccess comes later, from show.
			mListener.reqSuccess();
		}
	}
	
	@Override
	protected void onLoadFailed(int errCode, String errMsg) {
		super.onLoadFailed(errCode, errMsg);
		// A failed load hides the banner, so no empty space stays visible.
		hide();
		if (mListener != null) {
			mListener.reqFailed(errCode, errMsg);
		}
	}
}
