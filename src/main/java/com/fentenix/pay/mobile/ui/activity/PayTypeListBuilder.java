/*
 * Builds the cashier's list of pay types and routes a tap to the matching payment flow.
 * buildLayout joins a full-height ListView to an adapter that draws each PayType with its icon and
 * name. Each row can also show a balance, a discount or hint label and a message, the hints read
 * from a map keyed by the type number as a string. A tap on type 110 logs an analytics event and
 * opens PcPayActivity. Any other type goes to PayTypeSelector.selectPayType with a key built from
 * the type and firstTypeList.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.mobile.ui.util.ResourceUtil;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PayTypeListBuilder implements AdapterView.OnItemClickListener {
    private Context context;
    List payTypes;
    /**
     * Maps a type number, as a String, to a String array: entry 0 is the label shown when no
     * discount is in range, entry 1 is the message line, so each array needs at least two entries.
     */
    Map payTypeHints;

    public final class PayTypeAdapter extends BaseAdapter {
        private Context context;
        LayoutInflater inflater = null;

        public PayTypeAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            return PayTypeListBuilder.this.payTypes.size();
        }

        /**
         * getItem and getItemId return null and 0 for every row; onItemClick reads the PayType
         * from payTypes by position instead.
         */
        @Override
        public final Object getItem(int i) {
            return null;
        }

        @Override
        public final long getItemId(int i) {
            return 0;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            PayTypeHolder payTypeHolder;
            // Only a new row is inflated and searched for its views; recycled rows reuse the
            // holder in their tag, which is why every branch below resets each view's visibility.
            if (view == null) {
                payTypeHolder = new PayTypeHolder();
                view = this.inflater.inflate(ResourceUtil.getLayout(this.context, "ipay_ui_pay_type_item"), viewGroup, false);
                payTypeHolder.icon = (ImageView) view.findViewById(ResourceUtil.getId(this.context, "iv_pay_type_icon"));
                payTypeHolder.name = (TextView) view.findViewById(ResourceUtil.getId(this.context, "tv_pay_type_name"));
                payTypeHolder.discount = (TextView) view.findViewById(ResourceUtil.getId(this.context, "tv_pay_type_discount"));
                payTypeHolder.message = (TextView) view.findViewById(ResourceUtil.getId(this.context, "tv_pay_type_msg"));
                payTypeHolder.balanceLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(this.context, "ll_pay_type_item_balance"));
                payTypeHolder.balance = (TextView) view.findViewById(ResourceUtil.getId(this.context, "tv_pay_type_item_balance"));
                payTypeHolder.divider = view.findViewById(ResourceUtil.getId(this.context, "v_divider_aipay"));
                view.setTag(payTypeHolder);
            } else {
                payTypeHolder = (PayTypeHolder) view.getTag();
            }
            PayType payType = (PayType) PayTypeListBuilder.this.payTypes.get(i);
            payTypeHolder.icon.setBackgroundResource(PayTypeIcons.getPayTypeIcon(this.context, payType.getType()));
            payTypeHolder.name.setText(payType.getName());
            String text;
            // Type 7 rows show the PayActivity singleton's mBalance divided by 10; every other row
            // hides the balance block so a recycled view does not keep it.
            if (payType.getType() == 7) {
                text = String.valueOf(PayActivity.getInstance().mBalance / 10);
                payTypeHolder.balance.setText(text);
                payTypeHolder.balanceLayout.setVisibility(View.VISIBLE);
            } else {
                payTypeHolder.balanceLayout.setVisibility(View.GONE);
            }
            // A discount above 0 and below 100 is shown divided by ten: 85 becomes 8.5折, and 80
            // becomes 8.0折 because of setScale(1). Outside that range the hint label, if any,
            // takes its place.
            if (payType.discount <= 0 || payType.discount >= 100) {
                if (PayTypeListBuilder.this.payTypeHints.containsKey(String.valueOf(payType.type))) {
                    payTypeHolder.discount.setText(((String[]) PayTypeListBuilder.this.payTypeHints.get(String.valueOf(payType.type)))[0]);
                    payTypeHolder.discount.setVisibility(View.VISIBLE);
                } else {
                    payTypeHolder.discount.setVisibility(View.GONE);
                }
            } else {
                text = new BigDecimal(payType.discount).divide(new BigDecimal(10.0d)).setScale(1).toString();
                payTypeHolder.discount.setText(text + "折");
                payTypeHolder.discount.setVisibility(View.VISIBLE);
            }
            // The message line shows hint entry 1 whenever the type has a hint, whichever discount
            // branch ran above.
            if (PayTypeListBuilder.this.payTypeHints.containsKey(String.valueOf(payType.type))) {
                payTypeHolder.message.setText(((String[]) PayTypeListBuilder.this.payTypeHints.get(String.valueOf(payType.type)))[1]);
                payTypeHolder.message.setVisibility(View.VISIBLE);
            } else {
                payTypeHolder.message.setVisibility(View.GONE);
            }
            // The last row drops its divider, so nothing is drawn below the final item.
            if (i == PayTypeListBuilder.this.payTypes.size() - 1) {
                payTypeHolder.divider.setVisibility(View.GONE);
            } else {
                payTypeHolder.divider.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    final class PayTypeHolder {
        LinearLayout balanceLayout;
        TextView balance;
        TextView discount;
        View divider;
        ImageView icon;
        TextView message;
        TextView name;

        PayTypeHolder() {
        }
    }

    public final class PayTypeListView extends ListView {
        public PayTypeListView(Context context) {
            super(context, null);
        }

        // Measure with an unbounded height so every item is shown inside a scrolling parent.
        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Integer.MIN_VALUE is MeasureSpec's AT_MOST mode; paired with the largest size a spec
            // can hold, it lets the list take its full content height.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        }
    }

    public PayTypeListBuilder(Context context, List list, Map map) {
        this.context = context;
        // The context must be an Activity, or this cast throws; launches elsewhere start from this
        // mActivity field.
        PayActivity.getInstance().mActivity = (Activity) context;
        this.payTypes = list;
        this.payTypeHints = map;
    }

    public final LinearLayout buildLayout() {
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ListView payTypeListView = new PayTypeListView(this.context);
        // No built-in divider or cache colour hint is drawn, since each row supplies its own
        // divider view.
        payTypeListView.setDividerHeight(0);
        payTypeListView.setCacheColorHint(0);
        payTypeListView.setSelector(ResourceUtil.getDrawableId(this.context, "ipay_listview_selector"));
        PayTypeAdapter payTypeAdapter = new PayTypeAdapter(this.context);
        payTypeListView.setAdapter(payTypeAdapter);
        payTypeListView.setOnItemClickListener(this);
        linearLayout.addView(payTypeListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Non-focusable, so the list does not take focus away from the rest of the screen.
        payTypeListView.setFocusable(false);
        return linearLayout;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        PayType payType = (PayType) this.payTypes.get(position);
        String typeKey;
        // Type 110 returns early and never reaches PayTypeSelector; PcPayActivity receives IS_PAY
        // set to true.
        if (payType.type == 110) {
            Analytics.sendEvent("cashier_click_webpay", null);
            Intent intent = new Intent();
            intent.setClass(this.context, PcPayActivity.class);
            intent.putExtra("IS_PAY", true);
            this.context.startActivity(intent);
            return;
        }
        // Example: type 2 with firstTypeList ["1", "4"] gives "2#1#4"; an empty list gives just
        // "2".
        typeKey = payType.type + "";
        Iterator it = PayActivity.getInstance().firstTypeList.iterator();
        while (it.hasNext()) {
            typeKey = typeKey + "#" + ((String) it.next());
        }
        PayTypeSelector.selectPayType(PayActivity.getInstance(), payType, typeKey);
    }
}
