/*
 * A TaskListener whose two callbacks do nothing, so a task can run without reacting to its start
 * or its response.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.task.TaskListener;

final class EmptyTaskListener implements TaskListener {
	final PayManager payManager;

	EmptyTaskListener(PayManager payManager) {
		this.payManager = payManager;
	}

	@Override
	public final void onPostExeute(PayResponse payResponse) {
	}

	@Override
	public final void onPreExecute() {
	}
}
