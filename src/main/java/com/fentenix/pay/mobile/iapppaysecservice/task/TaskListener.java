/*
 * Callback pair a task listener implements, one receiving the PayResponse result.
 */
package com.fentenix.pay.mobile.iapppaysecservice.task;

import com.fentenix.pay.mobile.protocol.response.PayResponse;

public interface TaskListener {
	void onPostExeute(PayResponse payResponse);

	void onPreExecute();
}
