/*
 * One native ad item. Its text, image and landing URLs are filled through package-level setters.
 * onClicked opens the landing page in JDAdBrowser, and doShowReport sends the tracking URL through
 * TrackReporter.
 */
package com.jd.jdadsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jd.util.TrackReporter;

public class NativeAdRef {

	private String title;
	private String desc;
	private double id;
	private String url;
	private String imgUrl;
	private String trackUrl;
	
	private View view;
	
	public NativeAdRef() {

	}

	public String getTitle() {
		return title;
	}
	protected void setTitle(String title) {
		this.title = title;
	}
	
	public double getId() {
		return id;
	}
	protected void setId(double id) {
		this.id = id;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}
	protected void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
	public String getTrackUrl() {
		return trackUrl;
	}
	protected void setTrackUrl(String trackUrl) {
		this.trackUrl = trackUrl;
	}
	
	public View getView() {
		return view;
	}
	
	/**
	 * The clicked view is stored even when no URL is set. The browser opens only with a non-null
	 * view and a non-empty URL, and it starts from that view's context.
	 */
	public void onClicked(View view) {
		this.view = view;
		if (this.view != null && !TextUtils.isEmpty(url)) {
			JDAdBrowser.start(view.getContext(), url);
		}
	}
	
	public String getUrl() {
		return url;
	}
	protected void setUrl(String url) {
		this.url = url;
	}
	
	public void doShowReport(Activity activity) {
		// Skips the report when there is no tracking URL or no activity.
		if (!TextUtils.isEmpty(trackUrl) && (activity != null)) {
			TrackReporter.report(activity, trackUrl);
		}
	}
	
	public String getDesc() {
		return desc;
	}
	protected void setDesc(String desc) {
		this.desc = desc;
	}
}
