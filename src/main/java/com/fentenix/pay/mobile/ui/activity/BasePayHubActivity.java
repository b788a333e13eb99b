/*
 * Payment-hub screen that relays lifecycle, key, configuration, dialog and state-save callbacks to
 * SdkMain's m_IPayManager whenever one is set, and otherwise just runs the platform behaviour.
 * Relays that also call super do so after the manager, so the manager sees each event first.
 * onResume also records this activity as PayActivity's current activity. showExitDialog asks the
 * user to confirm leaving through a non-cancelable two-button dialog.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DoubleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.ui.util.Analytics;

public class BasePayHubActivity extends BaseActivity {
	private Handler messageHandler = new PayHubHandler(this);
	
	public final void showExitDialog(){
	 	Analytics.sendEvent("cashier_click_canncel", null);
	 	DoubleButtonDialogBuilder builder = new DoubleButtonDialogBuilder(this);
	 	// init must run before getString so that the pay_is_exit text can be resolved.
	 	StringResources.init(this);
	    	   	// The dialog is not cancelable, so the back key or a touch outside cannot close it
	    	   	// and only its two buttons can. The cancel button keeps the builder's dismiss-only
	    	   	// listener.
	    	   	builder.setMessage(StringResources.getString("pay_is_exit")).setNotCancelable()
	    	   	.setSureListener(new PayHubDialogClickListener(this))
	    	   	.show();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Logger.debug("!!!!!!!!!!!!!!!!!!!onConfigurationChanged: "+newConfig.toString());
		if(SdkMain.getInstance().m_IPayManager!=null){
			SdkMain.getInstance().m_IPayManager.onConfigurationChanged(newConfig);
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// With no manager there is no dialog to supply, so null is returned, as the default
		// Activity.onCreateDialog does.
		if(SdkMain.getInstance().m_IPayManager!=null){
			return SdkMain.getInstance().m_IPayManager.onCreateDialog(id);
		}
		return null;
	}
	
	@Override
	protected void onDestroy() {
		Logger.debug("!!!!!!!!!!!!!!!!!!!onDestroy: ");
		if(SdkMain.getInstance().m_IPayManager!=null){
			SdkMain.getInstance().m_IPayManager.onDestroy();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(SdkMain.getInstance().m_IPayManager!=null){
			// A true result means the manager consumed the key, so the default handling, such as
			// back finishing the activity, is skipped.
			if(SdkMain.getInstance().m_IPayManager.onKeyDown(keyCode, event)){
				return true;
			}
		}
	  	return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		Logger.debug("!!!!!!!!!!!!!!!!!!!onPause: ");
		if(SdkMain.getInstance().m_IPayManager!=null){
			SdkMain.getInstance().m_IPayManager.onPause();
		}
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		Logger.debug("!!!!!!!!!!!!!!!!!!!onRestart: ");
		if(SdkMain.getInstance().m_IPayManager!=null){
			SdkMain.getInstance().m_IPayManager.onRestart();
		}
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		Logger.debug("!!!!!!!!!!!!!!!!!!!onResume: ");
		// This is set before the manager runs, so PayActivity points at the screen now in front.
		PayActivity.getInstance().mActivity = this;
		if(SdkMain.getInstance().m_IPayManager!=null){
			SdkMain.getInstance().m_IPayManager.onResume();
		}
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.debug("!!!!!!!!!!!!!!!!!!!onSaveInstanceState: ");
		if(SdkMain.getInstance().m_IPayManager!=null){
			SdkMain.getInstance().m_IPayManager.onSaveInstanceState(outState);
		}
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStart() {
		Logger.debug("!!!!!!!!!!!!!!!!!!!onStart: ");
		if(SdkMain.getInstance().m_IPayManager!=null){
			SdkMain.getInstance().m_IPayManager.onStart();
		}
		super.onStart();
	}

	@Override
    protected void onStop() {
		Logger.debug("!!!!!!!!!!!!!!!!!!!onStop: ");
		if(SdkMain.getInstance().m_IPayManager!=null){
			SdkMain.getInstance().m_IPayManager.onStop();
		}
	    super.onStop();
    }
}
