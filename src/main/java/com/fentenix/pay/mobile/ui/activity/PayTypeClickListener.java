/*
 * Reopens the last used pay type on click. The key is built as in PayTypeListBuilder's item click:
 * the type number, then each firstTypeList entry after a #, for example 5#1#3.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

import java.util.Iterator;

final class PayTypeClickListener implements View.OnClickListener {
    final PayHubActivity activity;

    PayTypeClickListener(PayHubActivity payHubActivity) {
        this.activity = payHubActivity;
    }

    @Override
    public final void onClick(View view) {
        String typeKey = this.activity.lastPayType.type + "";
        Iterator it = PayActivity.getInstance().firstTypeList.iterator();
        while (it.hasNext()) {
            typeKey = typeKey + "#" + ((String) it.next());
        }
        PayTypeSelector.selectPayType(PayActivity.getInstance(), this.activity.lastPayType, typeKey);
    }
}
