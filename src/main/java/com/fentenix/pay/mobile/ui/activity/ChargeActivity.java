/*
 * Recharge screen that lays out the charge layout, sets the title-bar texts and click handling,
 * asks PayActivity for the charge types and adds the list built by ChargeTypeListBuilder. The back
 * key and the left bar both go through confirmExit, which asks for confirmation only when
 * SdkMain.isCpCharge is set and otherwise closes the screen at once. Lifecycle and configuration
 * callbacks reach m_IPayManager only in that isCpCharge mode. onResume marks this screen as
 * PayActivity's current activity in both modes.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DoubleButtonDialogBuilder;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.mobile.ui.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout chargeListView;

	/**
	 * This list is shared with ChargeTypeListBuilder in onCreate.
	 */
	List chargeTypes = new ArrayList();

	private void confirmExit() {
		// The event is recorded before the branch, so it is sent whether or not a dialog follows.
		Analytics.sendEvent("recharge_click_canncel", null);
		if (SdkMain.isCpCharge) {
			new DoubleButtonDialogBuilder(this)
					.setMessage("是否确定放弃本次充值？")
					.setNotCancelable()
					.setSureListener(new ChargeDialogClickListener(this)).show();
		} else {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are resolved by name on each click and match the title-bar views bound in
		// BaseActivity: the left bar starts the exit, and the right button shows the charge tip.
		if (id == ResourceUtil.getId(this, "rl_left_activity")) {
			confirmExit();

		} else if (id == ResourceUtil.getId(this, "ll_right_activity_btn")) {
			Analytics.sendEvent("cashier_click_appchinabean", null);
			MessageDialog messageDialog = new MessageDialog(this);
			StringResources.init(this);
			messageDialog
					.setMessage(StringResources.getString("pay_charge_tip"))
					.setNotCancelable().show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (SdkMain.isCpCharge) {
			if (SdkMain.getInstance().m_IPayManager != null) {
				SdkMain.getInstance().m_IPayManager.onConfigurationChanged(newConfig);
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Through BaseActivity.setContentView this also binds the title-bar fields used below, so
		// their use must come after this call.
		setContentView(ResourceUtil.getLayout(this, "ipay_ui_charge_layout"));
		chargeListView = (LinearLayout) findViewById(ResourceUtil.getId(this,
				"ll_charge_listview"));
		rightButtonLayout.setVisibility(View.VISIBLE);
		titleText.setText("充值应用豆");
		rightText.setText("关于应用豆");
		leftBar.setOnClickListener(this);
		rightButtonLayout.setOnClickListener(this);

		PayActivity.getInstance().mActivity = this;
		// mActivity is pointed at this screen before the request is made; onResume sets it again
		// later.
		PayActivity.getInstance().getChargetypeList(new ChargeTypeLoadCallback(this));

		// The builder takes chargeTypes as it stands right after the request is issued.
		ChargeTypeListBuilder builder = new ChargeTypeListBuilder(this, chargeTypes);

		// Clearing first leaves the built list as the only child.
		chargeListView.removeAllViews();
		chargeListView.addView(builder.buildView());

		Log.d("ChargeActivity", "ChargeActivity onCreate");
	}

	@Override
	protected void onDestroy() {
		if (SdkMain.isCpCharge) {
			if (SdkMain.getInstance().m_IPayManager != null) {
				SdkMain.getInstance().m_IPayManager.onDestroy();
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first press, so holding back does not open
		// several dialogs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		if (SdkMain.isCpCharge) {
			if (SdkMain.getInstance().m_IPayManager != null) {
				SdkMain.getInstance().m_IPayManager.onPause();
			}
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		if (SdkMain.isCpCharge) {
			if (SdkMain.getInstance().m_IPayManager != null) {
				SdkMain.getInstance().m_IPayManager.onRestart();
			}
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		PayActivity.getInstance().mActivity = this;
		if (SdkMain.isCpCharge) {
			if (SdkMain.getInstance().m_IPayManager != null) {
				SdkMain.getInstance().m_IPayManager.onResume();
			}
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (SdkMain.isCpCharge) {
			if (SdkMain.getInstance().m_IPayManager != null) {
				SdkMain.getInstance().m_IPayManager.onSaveInstanceState(outState);
			}
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		if (SdkMain.isCpCharge) {
			if (SdkMain.getInstance().m_IPayManager != null) {
				SdkMain.getInstance().m_IPayManager.onStart();
			}
		}
		super.onStart();
	}

	@Override
    protected void onStop() {
		if (SdkMain.isCpCharge) {
			if (SdkMain.getInstance().m_IPayManager != null) {
				SdkMain.getInstance().m_IPayManager.onStop();
			}
		}
	    super.onStop();
    }
}
