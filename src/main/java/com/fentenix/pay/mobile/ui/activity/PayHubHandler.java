package com.fentenix.pay.mobile.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.fentenix.mpay.main.SdkMain;

/**
 * A handler that forwards messages to the SDK's pay manager.
 * 
 */
final class PayHubHandler extends Handler {
	final BasePayHubActivity activity;

	/**
	 * Create a handler with a specified activity.
	 * 
	 * @param baseActivity
	 *            {@link BasePayHubActivity}
	 */
	PayHubHandler(final BasePayHubActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Messages are dropped silently when no pay manager has been set.
		if (SdkMain.getInstance().m_IPayManager != null) {
			SdkMain.getInstance().m_IPayManager.onHandler(msg);
		}

		super.handleMessage(msg);
	}
}
