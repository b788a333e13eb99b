/*
 * Modal ad view shown in a dialog. The size string picks a width and height in dp. initView places
 * an AdWebView of that size and a close button at the top right in a RelativeLayout, inside a
 * Dialog with no title. loadAds sends the dp size in the request. Loaded HTML goes into the web
 * view, whose load events a ModalLoadingListener handles. show opens the dialog and hide cancels
 * it.
 */
package com.jd.jdadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jd.ui.AdWebView;
import com.jd.util.DeviceUtil;

import java.util.Map;

public class JDModalAdView extends JDAdView {
	
	/**
	 * Supported sizes, as width x height in dp. Any other string leaves both at 0, giving a
	 * zero-size web view and dialog content.
	 */
	public static final String Modal_320_480 = "320x480";
	public static final String Modal_600_500 = "600x500";
	public static final String Modal_640_960 = "640x960";
	
	private String _adSize;
	private Dialog _dialog;
	private RelativeLayout mParentLayout;
	private AdWebView mWebView;
	ImageButton mImageButton;
	
	private int _width;
	private int _height;
	
	/**
	 * Side length of the close button in dp, larger than the banner's 12.
	 */
	private static final int CLOSE_BT_WIDTH = 20;
	
	public JDModalAdView(Activity activity, String posId, String adSize) {
		super(activity, posId);
		AdSdkHelper.init(activity.getApplication());
		_adSize = adSize;
		initView();
		rigisterListener();
	}

	@Override
	protected Map getAdParams() {
		Map map = super.getAdParams();
		map.put(BaseAds.AdParamKey.AdWidth, String.valueOf(_width));
		map.put(BaseAds.AdParamKey.AdHeight, String.valueOf(_height));
		return map;
	}
	
	private void initView() {
		if (Modal_320_480.equals(_adSize)) {
			_width = 320;
			_height = 480;
		} else if (Modal_600_500.equals(_adSize)){
			_width = 600;
			_height = 500;
		} else if (Modal_640_960.equals(_adSize)) {
			_width = 640;
			_height = 960;
		}
		
		mParentLayout = new RelativeLayout(mActivity);
		mParentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mWebView = new AdWebView(mActivity);
		// For example, 320x480 at density 1.5 gives 480x720 px.
		RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams((int)(_width * DeviceUtil.getDensity(mActivity)), (int)(_height * DeviceUtil.getDensity(mActivity)));
		mWebView.setLayoutParams(webLayoutParams);
		
		mImageButton = new ImageButton(mActivity);
		// At density 2.0 the 20 dp button is 40 px square, inset 8 dp (16 px) from the top and
		// right.
		RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams((int)(DeviceUtil.getDensity(mActivity) * CLOSE_BT_WIDTH), (int)(DeviceUtil.getDensity(mActivity) * CLOSE_BT_WIDTH));
		closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButtonLayoutParams.topMargin = (int)(DeviceUtil.getDensity(mActivity) * 8);
		closeButtonLayoutParams.rightMargin = (int)(DeviceUtil.getDensity(mActivity) * 8);
		mImageButton.setLayoutParams(closeButtonLayoutParams);
		mImageButton.setBackgroundDrawable(AdSdkHelper.loadAssetDrawable(mActivity,"jd_banner_close.png"));
		
		// The views are added without indices, so the button, added second, draws above the web
		// view.
		mParentLayout.addView(mWebView);
		mParentLayout.addView(mImageButton);
		
		// The dialog is built once and reused by every call to show.
		_dialog = new Dialog(mActivity, android.R.style.Theme_DeviceDefault_Light_Dialog);
		// Touches outside the dialog do not close it.
		_dialog.setCanceledOnTouchOutside(false);
		// The framework requires window features to be requested before any content is added,
		// which is why this call comes before addContentView.
		_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content size matches the web view's pixel size, so the dialog wraps the ad exactly.
		_dialog.addContentView(mParentLayout, new ViewGroup.LayoutParams((int)(_width * DeviceUtil.getDensity(mActivity)), (int)(_height * DeviceUtil.getDensity(mActivity))));
	}

	public void loadAds() {
		createAds("http://adserver.example/adx/sdk", getAdParams(), true);
	}
	
	private void rigisterListener() {
		if (mWebView != null) {
			mWebView.setLoadingListener((new ModalLoadingListener(this)));
		}
	}
	
	@Override
	public void show() {
		// showSuccess fires each time the dialog opens, whether or not HTML has loaded.
		if (_dialog != null) {
			_dialog.show();	
			if (mListener != null) {
				mListener.showSuccess();
			}
		}
	}
	
	@Override
	public void hide() {
		// Uses cancel, so any cancel listener on the dialog also runs; a dialog that is not
		// showing is left alone.
		if (_dialog.isShowing()) {
			_dialog.cancel();	
		}
	}
	
	@Override
	protected void onLoadSuccess(AdHtmlResponse resp) {
		super.onLoadSuccess(resp);
		mWebView.loadData(resp.getHtml(), "text/html;charset=utf-8", null);
		if (mListener != null) {
			mListener.reqSuccess();
		}
	}
	
	@Override
	protected void onLoadFailed(int errCode, String errMsg) {
		// Unlike the banner, a failed load hides nothing; only the listener is told.
		super.onLoadFailed(errCode, errMsg);
		if (mListener != null) {
			mListener.reqFailed(errCode, errMsg);
		}
	}
}
