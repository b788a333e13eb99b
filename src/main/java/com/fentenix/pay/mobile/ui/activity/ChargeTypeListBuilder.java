/*
 * Builds a vertical layout that holds a non-scrolling list of the given PayType entries and sends
 * taps to the next recharge screen. PayTypeAdapter draws each entry with its icon, name, optional
 * message and a divider, and PayTypeViewHolder caches a row's views. The builder is also the
 * list's item-click listener, so clicks and rows index the same payTypes list. discountMessages
 * starts empty and is keyed by the pay type code as a string.
 */
package com.fentenix.pay.mobile.ui.activity;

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

import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.mobile.ui.util.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付方式列表生成器 开发者调用链：new；buildView();
 */
public final class ChargeTypeListBuilder implements AdapterView.OnItemClickListener {
	private Context context;
	/**
	 * Elements must be PayType objects; the adapter and click handler cast each one.
	 */
	List payTypes;
	/**
	 * Keys are String.valueOf(type) and values must be Strings; a missing or empty value hides
	 * that row's message.
	 */
	Map discountMessages;

	public ChargeTypeListBuilder(Context context, List payTypes) {
		this.context = context;
		this.payTypes = payTypes;
		this.discountMessages = new HashMap();
	}

	/**
	 * 生成支付类型列表
	 */
	public final LinearLayout buildView() {
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.setOrientation(LinearLayout.VERTICAL);
		wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// The no-scroll variant reports its full content height, so the wrapper grows to show
		// every row instead of the list scrolling inside itself.
		NoScrollListView listView = new NoScrollListView(context);
		listView.setDividerHeight(0);
		// A cache color hint of 0 is transparent, so no solid fill is drawn behind rows while they
		// scroll.
		listView.setCacheColorHint(0);
		int selector = ResourceUtil.getDrawableId(context, "ipay_listview_selector");
		listView.setSelector(selector);

		PayTypeAdapter adapter = new PayTypeAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		wrapper.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		listView.setFocusable(false);
		return wrapper;
	}

	public final class PayTypeAdapter extends BaseAdapter {
		LayoutInflater inflater = null;

		private Context context;

		public PayTypeAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public final int getCount() {
			return payTypes.size();
		}

		@Override
		public final Object getItem(int position) {
			// Rows are not exposed through the adapter; onItemClick reads payTypes by position
			// itself.
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			PayTypeViewHolder viewHolder = null;

			// Views are inflated and looked up only for a new row; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				viewHolder = new PayTypeViewHolder();

				convertView = inflater.inflate(ResourceUtil.getLayout(context, "ipay_ui_pay_type_item"), parent, false);
				viewHolder.icon = (ImageView) convertView.findViewById(ResourceUtil.getId(context,
						"iv_pay_type_icon"));
				viewHolder.name = (TextView) convertView.findViewById(ResourceUtil.getId(context,
						"tv_pay_type_name"));
				viewHolder.discount = (TextView) convertView.findViewById(ResourceUtil.getId(context,
						"tv_pay_type_discount"));
				viewHolder.message = (TextView) convertView.findViewById(ResourceUtil.getId(context,
						"tv_pay_type_msg"));
				viewHolder.divider = convertView.findViewById(ResourceUtil.getId(context,
						"v_divider_aipay"));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (PayTypeViewHolder) convertView.getTag();
			}
			PayType payType = (PayType) payTypes.get(position);
			viewHolder.icon
					.setBackgroundResource(PayTypeIcons.getPayTypeIcon(context, payType.type));
			viewHolder.name.setText(payType.name);
			// The discount view is hidden on every row; only the message view can become visible.
			viewHolder.discount.setVisibility(View.GONE);
			String message = null;

			if (discountMessages != null) {
				message = (String) discountMessages.get(String.valueOf(payType.type));
				// An empty string is treated the same as no entry.
				if (message != null && !"".equals(message)) {
					viewHolder.message.setText(message);
					viewHolder.message.setVisibility(View.VISIBLE);
				} else {
					viewHolder.message.setVisibility(View.GONE);
				}
			} else {
				viewHolder.message.setVisibility(View.GONE);
			}

			// The last row hides its divider, so with three entries only positions 0 and 1 show
			// one.
			if (position == payTypes.size() - 1) {
				viewHolder.divider.setVisibility(View.GONE);
			} else {
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

	}

	final class PayTypeViewHolder {
		ImageView icon;
		TextView name;
		TextView discount;
		TextView message;
		View divider;
	}

	public final class NoScrollListView extends ListView {
		public NoScrollListView(Context context) {
			super(context, null);
		}

		@Override
		protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold beside its mode
			// bits; with AT_MOST the list measures all its children and takes their full height.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}

	/**
	 * Codes 8 and 2 open SelectCardAmountActivity with the schema and a mark of 0, code 110 opens
	 * PcPayActivity with IS_PAY false, and every other code opens SelectAmountActivity with the
	 * schema under PAY_TYPE.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		PayType paytypeSchema = (PayType) payTypes.get(position);
		int type = paytypeSchema.type;
		if (type == 8) {
			Analytics.sendEvent("recharge_click_gamecardspay", null);
			Intent intent = new Intent();
			intent.setClass(context, SelectCardAmountActivity.class);
			intent.putExtra("TYPE_SCHEMA", paytypeSchema);
			intent.putExtra("MARK_PAY_OR_CHARGE", 0);
			context.startActivity(intent);
		} else if (type == 2) {
			Analytics.sendEvent("recharge_click_moblecardspay", null);
			Intent intent = new Intent();
			intent.setClass(context, SelectCardAmountActivity.class);
			intent.putExtra("TYPE_SCHEMA", paytypeSchema);
			intent.putExtra("MARK_PAY_OR_CHARGE", 0);
			context.startActivity(intent);
		} else if (type == 110) {
			Analytics.sendEvent("recharge_click_webpay", null);
			Intent intent = new Intent();
			intent.setClass(context, PcPayActivity.class);
			intent.putExtra("IS_PAY", false);
			context.startActivity(intent);
		} else {
			// Only codes 1, 9, 26, 16 and 115 send an analytics event here; any other code still
			// opens SelectAmountActivity, but without an event.
			if (type == 1) {
				Analytics.sendEvent("recharge_click_alipay", null);
			} else if (type == 9) {
				Analytics.sendEvent("recharge_click_tenpay", null);
			} else if (type == 26) {
				Analytics.sendEvent("recharge_click_bankcardpay", null);
			} else if (type == 16) {
				Analytics.sendEvent("recharge_click_creditcardpay", null);
			} else if (type == 115) {
				Analytics.sendEvent("recharge_click_wechatpay_now", null);
			}
			Intent intent = new Intent();
			intent.setClass(context, SelectAmountActivity.class);
			intent.putExtra("PAY_TYPE", paytypeSchema);
			context.startActivity(intent);
		}
	}
}
