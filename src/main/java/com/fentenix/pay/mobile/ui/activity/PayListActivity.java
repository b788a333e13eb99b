/*
 * Shows the list of payment methods, built from the shared PayActivity instance. Entries of type 7
 * never appear as rows; their presence only sets PayActivity's isSupportWallet flag. Each
 * lifecycle callback is passed on to SdkMain's m_IPayManager when one exists, and then to the
 * superclass. onResume registers this screen as PayActivity's mActivity.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.mobile.ui.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PayListActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout payTypeListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(this, "ipay_ui_pay_list_layout"));
        payTypeListLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_charge_listview"));
        titleText.setText("支付方式");

        leftBar.setOnClickListener(this);

        // Without a pricing response nothing is built and the list layout stays as the XML defines
        // it.
        if (null != PayActivity.getInstance().mPricingMessageResponse) {
            // The flag is reset before the scan, so a true value left by an earlier screen is
            // replaced by what the current filtered list holds.
            PayActivity.getInstance().isSupportWallet = false;
            for (PayType t : PayActivity.getInstance().filtratePayType()) {

                if (t.type == 7) {
                    PayActivity.getInstance().isSupportWallet = true;
                }
            }

            List<PayType> tempTypeList = new ArrayList<PayType>();
            tempTypeList.clear();

            // filtratePayType is called a second time here, and its result must agree with the
            // scan above for the flag and the rows to match.
            for (PayType payType : PayActivity.getInstance().filtratePayType()) {
                if (payType.type != 7) {
                    tempTypeList.add(payType);
                }
            }
            PayTypeListBuilder listBuilder = new PayTypeListBuilder(this, tempTypeList, PayActivity.getInstance().getMapPayTypeShowe());

            // The old rows are removed first, so the layout only ever holds one generated list.
            payTypeListLayout.removeAllViews();
            payTypeListLayout.addView(listBuilder.buildLayout());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the left bar is registered with this listener, so only its id needs checking.
        if (view.getId() == ResourceUtil.getId(this, "rl_left_activity")) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        Logger.debug("!!!!!!!!!!!!!!!!!!!onStart: ");
        // Each of these callbacks forwards to the manager before calling super, and is skipped
        // when the manager is null.
        if (null != SdkMain.getInstance().m_IPayManager) {
            SdkMain.getInstance().m_IPayManager.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.debug("!!!!!!!!!!!!!!!!!!!onSaveInstanceState: ");
        if (null != SdkMain.getInstance().m_IPayManager) {
            SdkMain.getInstance().m_IPayManager.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        Logger.debug("!!!!!!!!!!!!!!!!!!!onResume: ");
        // This screen becomes PayActivity's current activity every time it comes to the front, not
        // only the first time.
        PayActivity.getInstance().mActivity = this;
        if (null != SdkMain.getInstance().m_IPayManager) {
            SdkMain.getInstance().m_IPayManager.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onRestart() {
        Logger.debug("!!!!!!!!!!!!!!!!!!!onRestart: ");
        if (null != SdkMain.getInstance().m_IPayManager) {
            SdkMain.getInstance().m_IPayManager.onRestart();
        }
        super.onRestart();
    }

    @Override
    protected void onPause() {
        Logger.debug("!!!!!!!!!!!!!!!!!!!onPause: ");
        if (null != SdkMain.getInstance().m_IPayManager) {
            SdkMain.getInstance().m_IPayManager.onPause();
        }
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug("!!!!!!!!!!!!!!!!!!!onConfigurationChanged: " + newConfig.toString());
        if (null != SdkMain.getInstance().m_IPayManager) {
            SdkMain.getInstance().m_IPayManager.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The manager supplies the dialog for the given id, and with no manager the result is
        // null, so no dialog is created.
        if (null != SdkMain.getInstance().m_IPayManager) {
            return SdkMain.getInstance().m_IPayManager.onCreateDialog(id);
        }
        return null;
    }
}
