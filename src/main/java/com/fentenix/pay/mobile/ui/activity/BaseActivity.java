/*
 * Base screen for the payment UI. On creation it hides the window title, fixes the orientation
 * from the SDK type and registers itself with ActivityStack. Each setContentView override looks up
 * the shared title-bar views again, so subclasses can use leftBar, titleText, rightButtonLayout
 * and rightText only after setting content. It also offers text-input limits, a centred long toast
 * and forwarding of activity results to the pay manager.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.ui.util.ResourceUtil;

public class BaseActivity extends Activity {
	RelativeLayout leftBar;
	
	ImageView backIcon,logoIcon;
	
	TextView titleText,rightText;
	
	LinearLayout rightButtonLayout;
	
	ActivityHelper helper;
	
	/**
	 * True for null or for strings that are empty after trim; for example "  " gives true and " a
	 * " gives false.
	 */
	public static boolean isBlank(String str) {
		return str == null ? true : "".equals(str.trim());
	}
	
	/**
	 * Caps input at four characters on a single line and installs FixedLengthKeyListener as the
	 * key listener.
	 */
	public final void limitToFourChars(EditText et){
		   et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		   et.setSingleLine(true);
		   et.setKeyListener(new FixedLengthKeyListener(this));
	     }
	     
	     /**
	      * Same as limitToFourChars but with a cap chosen by the caller; for example, length 11
	      * lets in at most 11 characters.
	      */
	     public final void limitLength(EditText et,int length){
		   et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
		   et.setSingleLine(true);
		   et.setKeyListener(new LimitedLengthKeyListener(this));
	     }

	public final void showToast(String text){
		Toast	mToast = Toast.makeText(getApplicationContext(), 
			   text, Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.CENTER, 0, 0); 
		mToast.show();
	}
	
	/**
	 * findViewById returns null for any id the current layout lacks, so the matching field is null
	 * for layouts without the title bar.
	 */
	private void bindViews(){
		leftBar = (RelativeLayout)findViewById(ResourceUtil.getId(this, "rl_left_activity"));
		backIcon = (ImageView)findViewById(ResourceUtil.getId(this, "iv_left_activity_back"));
		logoIcon = (ImageView)findViewById(ResourceUtil.getId(this, "iv_left_activity_logo"));
		titleText = (TextView)findViewById(ResourceUtil.getId(this, "tv_left_activity_title"));
		
		rightButtonLayout = (LinearLayout)findViewById(ResourceUtil.getId(this, "ll_right_activity_btn"));
		rightText = (TextView)findViewById(ResourceUtil.getId(this, "tv_right_activity_msg"));

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		bindViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		bindViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(SdkMain.getInstance().m_IPayManager!=null){
			SdkMain.getInstance().m_IPayManager.onActivityResult(requestCode, resultCode, data);
		}
		Logger.debug("!!!!!!!!!!!!!!!!!!!onActivityResult: "+resultCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(SdkMain.getInstance().mSdkType == 0){//横板
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{//竖版
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		helper = new ActivityHelper(this);
		
		if(ActivityStack.getInstance().activities != null){
			ActivityStack.getInstance().activities.add(this);
		}
	}
	
}
