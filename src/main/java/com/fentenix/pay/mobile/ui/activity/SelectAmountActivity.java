/*
 * Lets the user choose a charge amount, either from a grid of preset yuan values or by typing it
 * in, and then starts the charge. The presets come from a colon-separated setting read through
 * PayActivity's mHelper. submitAmount checks the input and puts the result into amountFen, in fen.
 * bindViews then shows a fee dialog when the pay type has a charge rate, or else calls startPay.
 * startPay sends the amount to the charge task for the pay type. Static helpers take the activity
 * as an argument so that the listener classes can call them.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.OrderInfo;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DoubleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.FormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.request.ChannelChargeRequest;
import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.mobile.ui.util.ResourceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SelectAmountActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = SelectAmountActivity.class.getSimpleName();

    public interface AmountConfirmListener {
        void onConfirm();
    }

    /**
     * Holds the preset amounts in yuan, in the order the setting lists them.
     */
    private ArrayList denominations = new ArrayList<Integer>();

    private LinearLayout gridLayout;

    TextView virtualCurrencyView;

    EditText amountInput;

    private Button submitButton;

    LinearLayout chargeListLayout;

    PayType payType;

    /**
     * When true, submitAmount rejects an empty input before any other check.
     */
    boolean amountRequired = false;

    /**
     * In yuan. It is compared with amountFen as minAmount * 100, and 0 turns off both the check
     * and the hint.
     */
    int minAmount;

    /**
     * The amount to charge in fen, read by bindViews and startPay. validateAmount sets it for a
     * typed amount, and submitAmount sets it for a grid choice.
     */
    int amountFen = 0;

    AmountSelector denominationAdapter;

    /**
     * Fetched from denominationAdapter on the first selection and then reused.
     */
    AmountSelector.AmountAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(this, "ipay_ui_select_amount_layout"));
        leftBar.setOnClickListener(this);

        chargeListLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_charge_listview"));
        gridLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_gridview"));
        virtualCurrencyView = (TextView) findViewById(ResourceUtil.getId(this, "tv_VirtualCurrency"));
        submitButton = (Button) findViewById(ResourceUtil.getId(this, "btn_submit_pay"));
        submitButton.setOnClickListener(new ConfirmAmountListener(this));
        // The caller must put a PayType under PAY_TYPE. The next line uses its name, so a missing
        // extra fails here.
        payType = (PayType) this.getIntent().getSerializableExtra("PAY_TYPE");
        titleText.setText(payType.name);

        String depoArray = PayActivity.getInstance().mHelper.getString("charge_input_deno_array", "");
        // Type 3 reads its presets from a different key, and the general list is then ignored.
        if (payType.type == 3) {
            depoArray = PayActivity.getInstance().mHelper.getString("charge_yinlian_deno_array", "");
        }

        if (!TextUtils.isEmpty(depoArray))  {
            // The string "10:50:x:100" gives 10, 50 and 100. The "x" fails to parse, is logged,
            // and is skipped.
            String[]  denoArr = depoArray.split(":");
            for (String denoStr : denoArr) {
                try {
                    denominations.add(Integer.parseInt(denoStr));
                } catch (Exception e) {
                    Logger.debug("input charge deno " + e.toString());
                }
            }
        }

        denominationAdapter = new AmountSelector(this, denominations, new AmountSelectCallBack(this));
        // Three columns by default, or five when the requested orientation is landscape.
        int columnNumber = 3;
        if (getRequestedOrientation() ==  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        	columnNumber = 5;
        }
        gridLayout.addView(denominationAdapter.createLayout(columnNumber));

        amountInput = (EditText) findViewById(ResourceUtil.getId(this, "et_input_amount"));
        if (minAmount > 0) {
        	amountInput.setHint("最低充值金额" + minAmount + "元");
        }

        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        limitToFourChars(amountInput);
        // With presets, the bean text starts at the adapter's selected amount. With none, the
        // selection is cleared so that only the typed path in submitAmount can pass.
        if (denominations != null && denominations.size()>0) 
        {
        	virtualCurrencyView.setText(formatBeanText(denominationAdapter.getSelectedAmount()));
        }
        else {
        	// Without a list only a typed amount can be charged.
        	denominationAdapter.clearSelection();
        	Logger.error("充值金额列表为空~~~~~");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getId(this, "rl_left_activity")) {
            finish();
            // finish() does not stop this method, so the back event is still sent. Pay types other
            // than these five send no event.
            int payTypeId = payType.type;

            if (payTypeId == 1) {
                Analytics.sendEvent("recharge_alipay_backtolist",null);
            } else if (payTypeId == 9) {
                Analytics.sendEvent("recharge_tenpay_backtolist",null);
            } else if (payTypeId == 26) {
                Analytics.sendEvent("recharge_bankcardpay_backtolist",null);
            } else if (payTypeId == 16) {
                Analytics.sendEvent("recharge_creditcardpay_backtolist",null);
            }else if (payTypeId == 115) {
                Analytics.sendEvent("recharge_wechatpay_now_backtolist", null);
            }
        }
    }

    //提交充值：记录事件，校验金额后继续
    static void submitAmount(SelectAmountActivity activity) {
        int payTypeId = activity.payType.type;
        if (payTypeId == 1) {
            Analytics.sendEvent("recharge_pay_alipay", null);
        } else if (payTypeId == 9) {
            Analytics.sendEvent("recharge_pay_tenpay", null);
        } else if (payTypeId == 26) {
            Analytics.sendEvent("recharge_pay_bankcardpay", null);
        } else if (payTypeId == 16) {
            Analytics.sendEvent("recharge_pay_creditcardpay", null);
        } else if (payTypeId == 115) {
            Analytics.sendEvent("recharge_pay_wechatpay_now", null);
        }

        // The checks run in order: an empty required input, then a typed amount when nothing in
        // the grid is selected, then a grid choice. If the typed amount fails validateAmount, that
        // method has already shown a message and nothing else happens.
        if (activity.amountRequired && TextUtils.isEmpty(activity.amountInput.getText())) {
            Toast.makeText(activity, "输入的金额不能为空,请重新输入!", Toast.LENGTH_SHORT).show();
        } else if (activity.denominationAdapter.getSelectedIndex() == -1 && activity.validateAmount(activity.amountInput)) {
            // With minAmount 10 and 5 typed, amountFen is 500, which is below 1000, so the field
            // is cleared and the minimum is shown.
            if (activity.minAmount > 0 && activity.amountFen < activity.minAmount * 100) {
                activity.amountInput.setText("");
                Toast.makeText(activity, "银联充值最低需要" + activity.minAmount + "元，请重新输入金额", Toast.LENGTH_SHORT).show();
            } else {
                activity.bindViews();
            }
        } else if (activity.denominationAdapter.getSelectedIndex() != -1) {
            // Grid values are yuan, so a choice of 50 becomes 5000 fen.
            activity.amountFen = activity.denominationAdapter.getSelectedAmount() * 100;
            activity.bindViews();
        }
    }
    
    final void bindViews() {
    	// chargeRate is a percent. With 10000 fen and a rate of 2, the fee is 200 fen (2.00 yuan),
    	// the rest is 9800 fen (98.00 yuan), and 9800/10 gives 980 beans.
    	float cost = payType.chargeRate; 
    	if (cost > 0) {
    		// Both values are floats in fen. bean holds the fen that remain after the fee, not a
    		// bean count.
    		float feeFen = amountFen * cost / 100.f;
    		float bean = amountFen - feeFen;

    		// Dividing by 100 always ends, so divide without a rounding mode does not throw.
    		// setScale then gives two places, rounding half up.
    		String feeStr = (new BigDecimal(feeFen)).divide(new BigDecimal(100.0)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    		String beanStr = (new BigDecimal(bean)).divide(new BigDecimal(100.0)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    		
    		// The total shows its fen too, so 1050 fen shows as 10.5 yuan and 1000 fen as 10 yuan.
    		String msg = "您共充值" + FormatUtils.formatYuan(amountFen, "元") + "，其中" + feeStr + "元为商家手续费，其余" + beanStr+"元（" + (int)(bean/10.f)  + "豆）充入应用豆"; 
    		    		
    		// With a fee, payment is not started here. The dialog's buttons go to
    		// RetryAmountDialogListener or CloseAmountDialogListener.
    		new DoubleButtonDialogBuilder(SelectAmountActivity.this).setMessage(msg).setSureButton("继续充值", new RetryAmountDialogListener(this)).setCancelButton("其他充值方式", new CloseAmountDialogListener(this)).show();

		} else {
			// A rate of zero or less skips the dialog and starts payment at once.
			startPay(payType.type);
		}
    }
    
    /**
     * obj is a grid value in yuan. It is passed straight to formatBeanText, so the text shows
     * beans after the fee.
     */
    static void onAmountSelected(SelectAmountActivity activity, int obj)
    {
    	if (activity.gridAdapter == null) {
    		activity.gridAdapter = activity.denominationAdapter.getAmountAdapter();
    	}
    	activity.gridAdapter.notifyDataSetChanged();
    	activity.virtualCurrencyView.setText(activity.formatBeanText(obj));
    }

    /**
     * obj is in yuan. The result is (yuan minus the chargeRate percent) times 10 beans, truncated, so
     * 100 at a rate of 2 gives 980.
     */
    private String formatBeanText(int obj) {
        BigDecimal amount = new BigDecimal(obj);
        // The rate is turned into a fraction by dividing by 100, which always ends. With 7 yuan at
        // a rate of 2, 7 - 0.14 = 6.86, times 10 is 68.6, and intValue truncates this to 68.
        BigDecimal fee = amount.multiply((new BigDecimal(payType.chargeRate)).divide(new BigDecimal(100)));
        BigDecimal gold = new BigDecimal(10);
        return amount.subtract(fee).multiply(gold).intValue() + "";
    }

    /**
     * Returns true only when the text parses, the amount is 1000 yuan or less, and truncation
     * leaves at least 1 fen. In that case it also sets amountFen. Any other input clears the field
     * and shows a message.
     */
    private boolean validateAmount(EditText editText) {
        String amountStr = editText.getText().toString();
        try {
            if (TextUtils.isEmpty(amountStr)) {
                Toast.makeText(SelectAmountActivity.this, "输入的金额不能为空,请重新输入!", Toast.LENGTH_SHORT).show();
                return false;
            }
            
            // Text that does not parse as a float throws and ends in the catch block below, which
            // shows the invalid-amount message.
            float amount = Float.parseFloat(amountStr);
            // Casting to int truncates: 0.009 becomes 0 fen and is rejected as below the minimum.
            // The amount kept is rounded to the fen, so float error cannot drop one (0.29 gives 29).
            int amountInFen = (int) (amount * 100);

            String msg = null;

            if (TextUtils.isEmpty(amountStr)) {
                msg = "您输入的金额不正确,请重新输入!";
            } else if (amountInFen <= 0) {
                msg = "输入的最小金额为1元,请重新输入!";
            } else if (amount > 1000) {
                msg = "输入的金额不能超过1000元,请重新输入!";
            } else {
            	amountFen = Math.round(Float.parseFloat(amountStr) * 100);
                return true;
            }
            
            // Each rejection clears the input, so the user must type the amount again.
            editText.setText("");
            Toast.makeText(SelectAmountActivity.this, msg, Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
            editText.setText("");
            Toast.makeText(SelectAmountActivity.this, "您输入的金额不合法,请重新输入!", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    //按支付方式发起充值
    public final void startPay(int payTypeId) 
    {  
        // Needs a non-null pricing response. The title is the app name and the wares name joined
        // by a space.
        String title = PayActivity.getInstance().mPricingMessageResponse.getAppName() + " " +
                PayActivity.getInstance().mPricingMessageResponse.getWaresName();
        // These are set before any pay type is matched. A type other than 1, 16, 9, 26 or 115
        // starts no task, but still leaves them set.
        PayActivity.getInstance().mActivity = this;
        SdkMain.isCharge = true;

        if (payTypeId == 1) {
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.subject = "充值";
            orderInfo.body = "账户充值";
            // amountFen / 100.0 formatted with two decimals, so 1050 fen gives "10.50".
            orderInfo.totalFee = String.format("%2.2f", amountFen / 100.0);
            orderInfo.extra = "";
            AlipayChargeTask alipayChargeTask = new AlipayChargeTask(this, PayActivity.getInstance(), orderInfo, amountFen,
                    PayActivity.getInstance().getmPricingMessageResponse().accountId);
            alipayChargeTask.requestOrder();
        } else if (payTypeId == 16) {
            // Pays from the credit account id, not accountId. amountFen is passed twice, as it is
            // for the bank card and WeChat tasks.
            CreditCardChargeTask creditCardChargeTask = new CreditCardChargeTask(this, PayActivity.getInstance(), title,
                    PayActivity.getInstance().mPricingMessageResponse.getCreditAccountId(),
                    amountFen, amountFen);
            creditCardChargeTask.start();
        } else if (payTypeId == 9) {
            // This pay type sends a request object with amount and price both set to amountFen,
            // and the title is built again from the same response fields.
            ChannelChargeRequest chargeRequest = new ChannelChargeRequest();
            chargeRequest.payType = payTypeId;
            chargeRequest.amount = amountFen;
            chargeRequest.price = amountFen;
            chargeRequest.accountId = PayActivity.getInstance().getmPricingMessageResponse().accountId;
            title = PayActivity.getInstance().getmPricingMessageResponse().getAppName() + " " +
                    PayActivity.getInstance().getmPricingMessageResponse().getWaresName();
            chargeRequest.title = title;

            TenpayChargeTask tenpayChargeTask = new TenpayChargeTask(this, PayActivity.getInstance(), chargeRequest);
            tenpayChargeTask.startPay();
        }  else if (payTypeId == 26) {
            BankCardChargeTask bankCardChargeTask = new BankCardChargeTask(this, PayActivity.getInstance(), title, 
            		PayActivity.getInstance().getmPricingMessageResponse().accountId, amountFen, amountFen);
            bankCardChargeTask.startPay();
        } else if (payTypeId == 115) {
        	WechatChargeTask wechatChargeTask = new WechatChargeTask(SelectAmountActivity.this, 
        			PayActivity.getInstance(), title, PayActivity.getInstance().getmPricingMessageResponse().accountId, amountFen, amountFen);
        	wechatChargeTask.startPay();
        }
    }
}
