/*
 * Shows the address for paying or charging from a computer and opens it in a browser when tapped.
 * The title depends on the IS_PAY extra, and the address text comes from PayActivity's
 * urlPayTypePC. Taps on the address go to PcPayConfirmListener and the left bar goes to
 * PcPayCloseListener. openPcPayUrl does the browser launch.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.mobile.ui.util.ResourceUtil;

public class PcPayActivity extends BaseActivity {

    // 在浏览器中打开电脑支付地址，缺少协议时补上 http://
    static void openPcPayUrl(PcPayActivity activity, String url) {
        // A null or empty address does nothing, and no analytics event is sent.
        if (url != null && !"".equals(url)) {
            Analytics.sendEvent("recharge_pay_webpay", null);
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://" + url));
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(this, "ipay_ui_pc_pay_layout"));

        leftBar.setOnClickListener(new PcPayCloseListener(this));
        // The extra defaults to true, so a caller that leaves it out gets the payment title.
        boolean isPay = getIntent().getBooleanExtra("IS_PAY", true);

        if (isPay) {

            titleText.setText("通过电脑支付");
        } else {

            titleText.setText("通过电脑充值");
        }

        TextView tv = (TextView) findViewById(ResourceUtil.getId(this, "tv_pc_pay_url"));
        tv.setText(PayActivity.getInstance().urlPayTypePC);
        tv.setOnClickListener(new PcPayConfirmListener(this));
    }

}
