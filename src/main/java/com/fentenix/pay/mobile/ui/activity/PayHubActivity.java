/*
 * Shows the full checkout screen from the shared PayActivity instance. onCreate picks a landscape
 * or portrait layout, binds the views and hides account and charge views in mini SDK mode.
 * onResume rebuilds everything each time the screen returns: wares, price and notices first, then
 * refreshPayTypes. That method separates the type remembered under last_pay_type in ActivityHelper
 * from the other filtered types and fills payTypeList, which PayTypeListBuilder then turns into
 * the list layout. A missing pricing response or an empty fee list finishes all activities
 * instead.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.protocol.schema.FeeInfo;
import com.fentenix.pay.mobile.protocol.schema.NoticeItem;
import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.mobile.ui.util.ResourceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayHubActivity extends BasePayHubActivity implements View.OnClickListener {
	private static final String TAG  = PayHubActivity.class.getSimpleName();
	ImageView noticeDeleteIcon;
	LayoutInflater layoutInflater;
	ActivityHelper prefsHelper;
	TextView feeTypeView, waresNameView, waresNameTitleView, priceOtherView, priceAipayView;
	ScrollView payListScrollView;
	LinearLayout payListLayout;
	TextView noticeView;
	LinearLayout noticeLayout;
	TextView userNameTitleView, userNameView;
	Button chargeButton;
	View payTypeItemView;
	TextView payTypeTopView;
	LinearLayout payTypeTopLayout;
	TextView payTypeBottomView;
	LinearLayout payTypeBottomLayout;
	ImageView payTypeIconView;
	TextView payTypeNameView;
	TextView payTypeDiscountView;
	TextView payTypeMsgView;		//支付方式下方的信息	
	LinearLayout payTypeBalanceLayout;
	TextView payTypeBalanceView;
	View dividerView;
	ScrollView payListScrollRef;
	PayTypeListBuilder payTypeAdapter;
	
	/**
	 * Holds the pay types for the lower list. It is rebuilt on every resume and, when the
	 * remembered type is found, leaves that type out.
	 */
	List<PayType> payTypeList = new ArrayList<PayType>();
	int selectedPosition = 0;
	/**
	 * Both are set by refreshPayTypes when the remembered type is among the filtered ones.
	 * lastPayType is not cleared when the search fails, so only the flag tells whether it is
	 * current.
	 */
	boolean hasLastPayType = false;
	PayType lastPayType = null;

	/**
	 * Joins each notice's content with a four-space prefix. The notices are read without a null
	 * check, so this must only run after onResume has confirmed they exist.
	 */
	private static String buildNoticeText() {
		StringBuilder noticeText = new StringBuilder();
		List<NoticeItem> noticeItems = new ArrayList<NoticeItem>();
		noticeItems.addAll(PayActivity.getInstance().mPricingMessageResponse.getNotices());
		for (NoticeItem item : noticeItems) {
			noticeText.append("    " + item.content);
		}
		return noticeText.toString();
	}
	
	/**
	 * Fills payTypeList and the remembered-type row from the filtered pay types and the stored
	 * last_pay_type value. onResume calls it on every resume, right before building the list.
	 */
	private void refreshPayTypes(){
		this.payTypeList.clear();
		// The wallet flag on the shared instance is reset first and set again only if some
		// filtered type has type value 7, so it matches the current list rather than an earlier
		// one.
		PayActivity.getInstance().isSupportWallet=false;
		int lastPayTypeInt = this.prefsHelper.getInt("last_pay_type");
		// A stored value of zero or less means no type is remembered, so the whole filtered list
		// is used as is. Otherwise each filtered type equal to the stored value is held apart in
		// lastPayType and left out of the list. If there are duplicate matches, the last one is
		// kept and none of them appear in the list.
		if (lastPayTypeInt > 0 ) {
			hasLastPayType = false;
			ArrayList<PayType> payTypes = PayActivity.getInstance().filtratePayType();
			for(PayType payType : payTypes){
				if (lastPayTypeInt == payType.type){
					hasLastPayType = true;
					lastPayType = payType;
				}
				else{
					payTypeList.add(payType);
				}
				if(payType.type==7){
					PayActivity.getInstance().isSupportWallet=true;
				}
			}
		} else {
			hasLastPayType = false;
			payTypeList = PayActivity.getInstance().filtratePayType();
			for (PayType  t:payTypeList){
				if(t.type==7){
					PayActivity.getInstance().isSupportWallet=true;	
				}
			}
		}
		
		// The remembered type is placed in the top section under its own heading, with the others
		// under a second heading. Without one, the top section is hidden and the list is headed by
		// a prompt to choose.
		if (this.hasLastPayType && lastPayType != null) {
			this.payTypeTopLayout.setVisibility(View.VISIBLE);
			payTypeTopView.setText("常用支付方式");
			payTypeBottomView.setText("其他支付方式");
			payTypeIconView.setBackgroundResource(PayTypeIcons.getPayTypeIcon(this, lastPayType.getType()));
			payTypeNameView.setText(lastPayType.getName());

			// A discount strictly between 0 and 100 is divided by 10 and shown with one decimal,
			// so 85 gives 8.5折 and 5 gives 0.5折. Otherwise the first entry of the show info
			// configured for this type is used, and with neither the label is hidden.
			if (lastPayType.discount > 0 && lastPayType.discount < 100)	{
				String discount = new BigDecimal(lastPayType.discount).divide(new BigDecimal(10)).setScale(1).toString();
				payTypeDiscountView.setText(discount + "折");
				payTypeDiscountView.setVisibility(View.VISIBLE);
			} else if (PayActivity.getInstance().getMapPayTypeShowe().containsKey(String.valueOf(lastPayType.type))) {
				String[] showInfo = (String[]) PayActivity.getInstance().getMapPayTypeShowe().get(String.valueOf(lastPayType.type));
				payTypeDiscountView.setText(showInfo[0]);
				payTypeDiscountView.setVisibility(View.VISIBLE);
			} else {
				payTypeDiscountView.setVisibility(View.GONE);
			}
			
			//如果维护配置支付方式下方的信息，则显示，否则不显示
			if(PayActivity.getInstance().getMapPayTypeShowe().containsKey(String.valueOf(lastPayType.type))) {
				// The map is keyed by the type number as a string, and its second entry supplies
				// the message shown under the pay type.
				String[] showInfo = (String[]) PayActivity.getInstance().getMapPayTypeShowe().get(String.valueOf(lastPayType.type));
				payTypeMsgView.setText(showInfo[1]);
				payTypeMsgView.setVisibility(View.VISIBLE);
			}else{
				payTypeMsgView.setVisibility(View.GONE);
			}
			
			// Only type value 7 shows a balance, computed as mBalance divided by 10 in integer
			// arithmetic, so 95 becomes 9.
			if (lastPayType.getType() == 7) {
				String balanceStr = String.valueOf(PayActivity.getInstance().mBalance / 10);
				payTypeBalanceView.setText(balanceStr);
				payTypeBalanceLayout.setVisibility(View.VISIBLE);
			} else {
				payTypeBalanceLayout.setVisibility(View.GONE);
			}
			
			payTypeItemView.setOnClickListener(new PayTypeClickListener(this));
		} else {
			this.payTypeTopLayout.setVisibility(View.GONE);
			this.payTypeBottomView.setText("请选择支付方式");
		}
	}

	@Override
	public void onClick(View view) {
		// Ids are resolved by name through ResourceUtil, so each click is compared against
		// looked-up ids. A click on the notice text falls into an empty branch and does nothing.
		int id = view.getId();
		if (id == ResourceUtil.getId(this, "rl_left_activity")) {
			this.showExitDialog();
		} else if (id == ResourceUtil.getId(this, "ll_right_activity_btn")) {
			Analytics.sendEvent("cashier_click_appchinahelp", null);
			startActivity(new Intent(this, ServiceCenterActivity.class));
		} else if (id == ResourceUtil.getId(this, "btn_charge")) {
			Analytics.sendEvent("cashier_click_recharge", null);
			// This activity is stored on the shared instance before the charge types are
			// requested. ChargeCallBack is also built around this activity.
			PayActivity.getInstance().mActivity = this;
			PayActivity.getInstance().getChargetypeList(new ChargeCallBack(this));
		} else if (id == ResourceUtil.getId(this, "iv_notice_del_aipay")) {
			noticeLayout.setVisibility(View.GONE);
		} else if (id == ResourceUtil.getId(this, "tv_notice_aipay")) {
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefsHelper = new ActivityHelper(this);
		layoutInflater = getLayoutInflater();
		View view;
		// The layout follows the orientation requested for this activity: landscape uses the _h
		// layout, and anything else, including unspecified, uses the _v one. The lookups below
		// expect both layouts to hold the same ids.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)	{
			view = this.layoutInflater.inflate(ResourceUtil.getLayout(this, "ipay_ui_pay_hub_layout_h"), null);
		} else {
			view = this.layoutInflater.inflate(ResourceUtil.getLayout(this, "ipay_ui_pay_hub_layout_v"), null);
		}
		this.setContentView(view);

		logoIcon.setVisibility(View.VISIBLE);
		rightButtonLayout.setVisibility(View.VISIBLE);
		titleText.setText("应用汇收银台");
		rightText.setText("用户帮助");
		leftBar.setOnClickListener(this);
		rightButtonLayout.setOnClickListener(this);

		userNameView = (TextView) findViewById(ResourceUtil.getId(this, "tv_user_name"));
		userNameTitleView = (TextView) findViewById(ResourceUtil.getId(this, "tv_user_name_title"));
		waresNameView = (TextView) findViewById(ResourceUtil.getId(this, "tv_wares_name_aipay"));
		waresNameTitleView = (TextView) findViewById(ResourceUtil.getId(this, "tv_wares_name_title"));
		priceAipayView = (TextView) findViewById(ResourceUtil.getId(this, "tv_price_aipay"));
		priceOtherView = (TextView) findViewById(ResourceUtil.getId(this, "tv_price_other"));
		feeTypeView = (TextView) findViewById(ResourceUtil.getId(this, "tv_feetype_aipay"));
		noticeLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_notice_aipay"));
		noticeView = (TextView) findViewById(ResourceUtil.getId(this, "tv_notice_aipay"));
		noticeDeleteIcon = (ImageView) findViewById(ResourceUtil.getId(this, "iv_notice_del_aipay"));
		chargeButton = (Button) findViewById(ResourceUtil.getId(this, "btn_charge"));
		payListScrollView = (ScrollView) findViewById(ResourceUtil.getId(this, "sl_pay_list"));
		payListLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_pay_list"));
		chargeButton.setOnClickListener(this);
		noticeDeleteIcon.setOnClickListener(this);
		noticeView.setOnClickListener(this);

		payTypeTopLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_pay_type_item_top"));
		payTypeTopView =(TextView) findViewById(ResourceUtil.getId(this, "tv_pay_type_item_top"));
		payTypeBottomLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_pay_type_item_bottom"));
		payTypeBottomView =(TextView) findViewById(ResourceUtil.getId(this, "tv_pay_type_item_bottom"));
		
		// The remembered-type row is a single included item view, so its parts are looked up
		// inside it rather than from the activity root.
		payTypeItemView = findViewById(ResourceUtil.getId(this, "ipay_ui_pay_type_item"));
		payTypeIconView = (ImageView) payTypeItemView.findViewById(ResourceUtil.getId(this, "iv_pay_type_icon"));
		payTypeNameView = (TextView) payTypeItemView.findViewById(ResourceUtil.getId(this, "tv_pay_type_name"));
		payTypeDiscountView = (TextView) payTypeItemView.findViewById(ResourceUtil.getId(this, "tv_pay_type_discount"));
		payTypeMsgView  = (TextView) payTypeItemView.findViewById(ResourceUtil.getId(this, "tv_pay_type_msg"));
		payTypeBalanceLayout = (LinearLayout) payTypeItemView.findViewById(ResourceUtil.getId(this, "ll_pay_type_item_balance"));
		payTypeBalanceView = (TextView) payTypeItemView.findViewById(ResourceUtil.getId(this, "tv_pay_type_item_balance"));
		dividerView = payTypeItemView.findViewById(ResourceUtil.getId(this, "v_divider_aipay"));
		payListScrollRef = (ScrollView) findViewById(ResourceUtil.getId(this, "sl_pay_list"));
		
		waresNameTitleView.setOnLongClickListener(new VersionInfoLongClickListener(this));
		// In mini SDK mode the charge button, the user name views and the secondary price are
		// hidden, but onResume still fills them in.
		if(SdkMain.isMini){
			chargeButton.setVisibility(View.GONE);
			userNameView.setVisibility(View.GONE);
			userNameTitleView.setVisibility(View.GONE);
			priceOtherView.setVisibility(View.GONE);
		}
		Log.d(TAG,"PayHubActivity onCreate");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// Without a pricing response holding at least one fee there is nothing to show, so every
		// activity is finished and the method returns early. Later reads of the response rely on
		// this guard.
		if(PayActivity.getInstance().mPricingMessageResponse == null
				||PayActivity.getInstance().mPricingMessageResponse.getFeeList() == null
				||PayActivity.getInstance().mPricingMessageResponse.getFeeList().size() <= 0)
		{
			ActivityStack.getInstance().finishAll();
			return ;
		}
		
		String beanCount;
		waresNameView.setText(PayActivity.getInstance().mPricingMessageResponse.getWaresName());

		int priceBeibi = 0;
		if (PayActivity.getInstance().mPricingMessageResponse.getFeeList().size() > 0){
			FeeInfo feeInfo = (FeeInfo) PayActivity.getInstance().mPricingMessageResponse.getFeeList().get(0);
			feeTypeView.setText(feeInfo.feeName);
			priceBeibi = feeInfo.price;
		}

		// Only the first fee is priced. For example, price 150 with Quantity 2 gives 300, shown as
		// 3.00元 with (30 plus getUnit()) beside it. A Quantity of zero or less keeps the single
		// price.
		if (PayActivity.getInstance().Quantity > 0){
			priceBeibi = priceBeibi * PayActivity.getInstance().Quantity;
		}
		// An integer divided by 100 has at most two decimals, so setScale(2) needs no rounding
		// mode.
		String priceRmb = new BigDecimal(priceBeibi).divide(new BigDecimal(100)).setScale(2).toString();
		beanCount = String.valueOf(priceBeibi / 10);
		priceAipayView.setText(priceRmb+"元");
		priceOtherView.setText("("+beanCount+PayActivity.getInstance().getUnit()+")");
		
		String loginnameDisplay = "";
		// Only the text before the first # is displayed, so abc#123 shows abc. A null or empty
		// name leaves the field blank.
		if(!TextUtils.isEmpty(PayActivity.getInstance().LOGINNAME)){
			if(PayActivity.getInstance().LOGINNAME.contains("#")){
				loginnameDisplay = PayActivity.getInstance().LOGINNAME.split("#")[0];
			} else{
				loginnameDisplay = PayActivity.getInstance().LOGINNAME;
			}
		}
		userNameView.setText(loginnameDisplay);

		//设置公告显示与否
		if (PayActivity.getInstance().mPricingMessageResponse != null
				&& PayActivity.getInstance().mPricingMessageResponse.getNotices() != null
				&& PayActivity.getInstance().mPricingMessageResponse.getNotices().size() > 0	){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeView.setText(buildNoticeText());
		} else {
			noticeLayout.setVisibility(View.GONE);
		}

		//设置支付方式布局
		refreshPayTypes();
		// refreshPayTypes has just rebuilt payTypeList, which the builder takes here. The
		// container is emptied before the new layout is added, so repeated resumes do not stack
		// copies of the list.
		payTypeAdapter = new PayTypeListBuilder(this, payTypeList, PayActivity.getInstance().getMapPayTypeShowe());
		this.payListLayout.removeAllViews();
		this.payListLayout.addView(payTypeAdapter.buildLayout());
	}
}
