package com.jd.jdadsdk;

import java.util.TimerTask;

/**
 * Asks the control for its ads again, on the UI thread.
 */
class ReloadTimerTask extends TimerTask {
	final BaseAds control;

	ReloadTimerTask(BaseAds control) {
		this.control = control;
	}

	@Override
	public void run() {
		// requestAds runs on the activity's UI thread, never on the Timer's own thread.
		control.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				control.requestAds();
			}
		});
	}
}
