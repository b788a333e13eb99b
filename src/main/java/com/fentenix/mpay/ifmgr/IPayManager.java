/*
 * Lets a cashier screen drive a payment core through one interface: init takes the Activity and a
 * ware id, optionally with a debug mode and a custom string, and startpay takes the payment
 * parameters, a Handler and the IPayResultCallback that receives the outcome. The remaining
 * methods mirror the Activity callbacks of the same names, so the screen can forward each one as
 * it arrives.
 */
package com.fentenix.mpay.ifmgr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

/**
 * 宿主与支付核心之间的接口：SdkMain 按类名加载实现（PayProxy），收银台界面把生命周期、按键与结果转给它
 */
public interface IPayManager {
	void init(Activity act, String waresid);

	void init(Activity act, String waresid, int debugMode, String custom);

	void startpay(Activity act, boolean isFirstEntry, String param, Handler handler, IPayResultCallback callback);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);

	Dialog onCreateDialog(int id);

	void onDestroy();

	void onHandler(Message msg);

	boolean onKeyDown(int keyCode, KeyEvent event);

	void onPause();

	void onRestart();

	void onResume();

	void onSaveInstanceState(Bundle savedInstanceState);

	void onStart();

	void onStop();
}
