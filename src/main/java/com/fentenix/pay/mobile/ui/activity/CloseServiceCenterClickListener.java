package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

/**
 * A simple click listener which close the ServiceCenterActivity.
 * 
 */
final class CloseServiceCenterClickListener implements View.OnClickListener {
	final ServiceCenterActivity activity;

	/**
	 * Create a new CloseServiceCenterClickListener with a specified activity.
	 * 
	 * @param serviceCenterActivity
	 *            {@link ServiceCenterActivity}
	 */
	CloseServiceCenterClickListener(ServiceCenterActivity serviceCenterActivity) {
		activity = serviceCenterActivity;
	}

	@Override
	public void onClick(View v) {
		// Closes the activity outright; going back through web history is handled by the web view
		// client.
		activity.finish();
	}

}
