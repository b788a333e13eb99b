/*
 * Shows a compact checkout screen for one priced item, filled from the shared PayActivity
 * instance. onCreate inflates the mini layout, binds its views and sends their clicks to onClick,
 * and onResume re-reads the pricing response, balance and login name every time the screen
 * returns. If that response is missing or has no fees, onResume finishes every activity in
 * ActivityStack instead of drawing. The pay button searches the filtered pay types for one with
 * type value 7 and, when found, stores its price and type on the shared instance before calling
 * handleAiBeiBi. The other buttons open help, the charge-type request or the full pay list.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class MiniPayHubActivity extends BasePayHubActivity implements View.OnClickListener {
	ImageView noticeDeleteIcon;
	LayoutInflater layoutInflater;
	ActivityHelper prefsHelper;
	TextView feeTypeView, waresNameView, priceOtherView, priceAipayView;

	TextView noticeView;
	LinearLayout noticeLayout;
	
	TextView balanceView, userNameTitleView, userNameView,morePayTypeView;
	/**
	 * 充值
	 */
	Button chargeButton;
	/**
	 * 支付
	 */
	Button payButton;



	/**
	 * Joins each notice's content into one string, with four spaces before each item. The notices
	 * are read without a null check, so this must only run after onResume has confirmed the
	 * pricing response and its notice list exist.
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

	@Override
	public void onClick(View view) {
		// Ids are resolved by name through ResourceUtil at run time, so each branch compares
		// against a looked-up id. A click on the notice text lands in an empty branch and does
		// nothing.
		int id = view.getId();
		if (id == ResourceUtil.getId(this, "rl_left_activity")) {
			this.showExitDialog();
		} else if (id == ResourceUtil.getId(this, "ll_right_activity_btn")) {
			Analytics.sendEvent("cashier_click_appchinahelp", null);
			startActivity(new Intent(this, ServiceCenterActivity.class));
		}else if (id == ResourceUtil.getId(this, "btn_charge")) {
			Analytics.sendEvent("cashier_click_recharge", null);
			PayActivity.getInstance().getChargetypeList(new ChargeRedirectCallback(this));
		}else if (id == ResourceUtil.getId(this, "btn_pay")) {
			Analytics.sendEvent("quickcashier_click_appchinapay", null);
			//支付
			PayActivity.getInstance().getRegFeeType();
			// Every filtered type is scanned, and if several have type value 7 the last one is
			// kept. When none matches, the click only sends the analytics event and calls
			// getRegFeeType.
			ArrayList<PayType> typeList = PayActivity.getInstance().filtratePayType();
			PayType payWallet=null;  
			for(PayType  t:typeList){
				if(t.type==7){
					PayActivity.getInstance().isSupportWallet=true;
					payWallet=t;
				}
			}
			if (payWallet != null) {
				// The final price and pay type are stored on the shared instance before
				// handleAiBeiBi(true) is called.
				PayActivity.getInstance().mFinalPrice = PayActivity.getInstance().getFinalPricePay(payWallet);
				PayActivity.getInstance().mPayType = 7;
				PayActivity.getInstance().handleAiBeiBi(true);
			} 
			
		}
		else if (id == ResourceUtil.getId(this, "tv_more_pay_type")) {
			Analytics.sendEvent("cashier_click_more", null);
			Intent intent = new Intent(this, PayListActivity.class);
			startActivity(intent);
		
		} else if (id == ResourceUtil.getId(this, "iv_notice_del_aipay")) {
			// Hiding the notice lasts only until the next onResume, which shows it again whenever
			// notices exist.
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
		// Views are looked up inside this inflated root. logoIcon, titleText, rightText, leftBar
		// and rightButtonLayout are not declared in this class and are used right after
		// setContentView without a lookup here.
		View view = this.layoutInflater.inflate(ResourceUtil.getLayout(this, "ipay_ui_pay_hub_layout_mini"), null);
		this.setContentView(view);
		logoIcon.setVisibility(View.VISIBLE);
		rightButtonLayout.setVisibility(View.VISIBLE);
		titleText.setText("应用汇收银台");
		rightText.setText("用户帮助"); 
		leftBar.setOnClickListener(this);
		rightButtonLayout.setOnClickListener(this);

		morePayTypeView = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_more_pay_type"));		
		userNameView = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_user_name"));
		userNameTitleView = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_user_name_title"));
		balanceView = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_balance"));
		
		waresNameView = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_wares_name_aipay"));
		priceOtherView = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_price_other"));
		priceAipayView = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_price_aipay"));
		feeTypeView = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_feetype_aipay"));
		
		noticeLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(this, "ll_notice_aipay"));
		noticeView = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_notice_aipay"));
		noticeDeleteIcon = (ImageView) view.findViewById(ResourceUtil.getId(this, "iv_notice_del_aipay"));
		
		chargeButton = (Button) view.findViewById(ResourceUtil.getId(this, "btn_charge"));	
		payButton = (Button) view.findViewById(ResourceUtil.getId(this, "btn_pay"));
		
		
		
		chargeButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		morePayTypeView.setOnClickListener(this);
		noticeDeleteIcon.setOnClickListener(this);
		noticeView.setOnClickListener(this);
		
		userNameTitleView.setOnLongClickListener(new MiniVersionInfoLongClickListener(this));

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// Without a pricing response holding at least one fee there is nothing to show, so the
		// whole activity stack is finished and the rest of the method is skipped. Later steps rely
		// on this guard to read the response without null checks.
		if(PayActivity.getInstance().mPricingMessageResponse == null
				||PayActivity.getInstance().mPricingMessageResponse.getFeeList() == null
				||PayActivity.getInstance().mPricingMessageResponse.getFeeList().size() <= 0)
		{
			ActivityStack.getInstance().finishAll();
			return ;
		}
		
		String beanCount;
		// mBalance is divided by 10 in integer arithmetic, so for example 95 shows as 9.
		beanCount = String.valueOf(PayActivity.getInstance().mBalance / 10);
		balanceView.setText(beanCount+"豆");
		waresNameView.setText(PayActivity.getInstance().mPricingMessageResponse.getWaresName());

		// Only the first fee is shown. For example, price 150 with Quantity 2 gives 300, displayed
		// as 30 plus getUnit() and as (3.00元). A Quantity of zero or less leaves the single price
		// unchanged.
		int priceFen = 0;
		if (PayActivity.getInstance().mPricingMessageResponse.getFeeList().size() > 0) {
			FeeInfo feeInfo = (FeeInfo) PayActivity.getInstance().mPricingMessageResponse.getFeeList().get(0);
			feeTypeView.setText(feeInfo.feeName);
			priceFen = feeInfo.price;
		}
		if (PayActivity.getInstance().Quantity > 0){
			priceFen = priceFen * PayActivity.getInstance().Quantity;
		}
		// An integer divided by 100 ends in at most two decimals, so setScale(2) never needs a
		// rounding mode here.
		String priceRmb = new BigDecimal(priceFen).divide(new BigDecimal(100)).setScale(2).toString();
		beanCount = String.valueOf(priceFen / 10);
		priceAipayView.setText(beanCount+ PayActivity.getInstance().getUnit());
		priceOtherView.setText("("+priceRmb+"元)");
		// Only the part before the first # is shown, so abc#123 shows abc. An empty or null name
		// leaves the field blank.
		String loginnameDisplay = "";
		if(!TextUtils.isEmpty(PayActivity.getInstance().LOGINNAME)){
			if(PayActivity.getInstance().LOGINNAME.contains("#")){
				loginnameDisplay = PayActivity.getInstance().LOGINNAME.split("#")[0];
			} else{
				loginnameDisplay = PayActivity.getInstance().LOGINNAME;
			}
		}
		userNameView.setText(loginnameDisplay);
		if (PayActivity.getInstance().mPricingMessageResponse != null
				&& PayActivity.getInstance().mPricingMessageResponse.getNotices() != null
				&& PayActivity.getInstance().mPricingMessageResponse.getNotices().size() > 0  ){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeView.setText(buildNoticeText());
		} else {
			noticeLayout.setVisibility(View.GONE);
		}
	}
}
