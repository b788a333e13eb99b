/*
 * Lets the user enter a prepaid phone card or a game card and submit it either to top up the
 * app-bean balance or to pay the current order. onCreate reads the pay type and the mode from the
 * Intent. It then fills either the game-card list from PayActivity's stored settings or the
 * phone-card denominations from ConfigStore, and sets the input limits to match. onClick validates
 * the inputs and routes them to confirmCharge or confirmPayOrCharge, which may show a fee or
 * surplus dialog before startCharge or startPay builds a ChargeRequest with the DES-encrypted
 * password and hands it to PayProcessor. Submitted amounts are in fen, and 10 beans are shown per
 * yuan.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayProcessor;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.payment.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.String_List;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DoubleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.mobile.ui.util.ResourceUtil;
import com.fentenix.pay.mobile.ui.widget.SingleChoiceDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SelectCardAmountActivity extends BaseActivity implements View.OnClickListener {
    /*
     * 1：支付；0：充值
     */
    int payOrCharge = -1;
    /*
     * 充值卡类型
     */
    int selectedCardType = 0;
    /*
     * 充话费卡面额游标
     */
    int selectedAmountIndex = 0;
    /*
     * 游戏点卡类型
     */
    int selectedGameCardIndex = 0;
    /*
     * 充值卡面额list
     */
    private ArrayList cardAmounts;

    /*
     * 界面视图
     */
    TextView beanCountView;
    /**
     * Opens the card-type picker when tapped, and shows the selected game-card name or phone-card
     * title.
     */
    TextView cardTypeView;
    /**
     * Phone-card denomination picker; onCreate shows it only on the non-game-card path and hides
     * it for type 8.
     */
    TextView cardAmountView;
    /**
     * Free-form game-card amount in yuan, visible only on the type 8 path; onClick multiplies it
     * by 100 on submit.
     */
    EditText amountInput;
    EditText cardNumberInput;
    EditText cardPasswordInput;
    Button submitButton;
    LinearLayout chargeListLayout;

    /*
     * 支付方式
     */
    PayType paySchema;
    /**
     * Holds the picker dialog last returned by show(); each tap on a picker replaces it.
     */
    SingleChoiceDialog dialog;
    /*
     * 充值卡输入框的有效最小长度
     */
    int cardNumberMinLength;

    /*
     * 充值卡输入框的有效最大长度
     */
    int cardNumberMaxLength;

    /*
     * 充值卡密码输入框的有效最小长度
     */
    int cardPasswordMinLength;

    /*
     * 充值卡密码输入框的有效最大长度
     */
    int cardPasswordMaxLength;

    /*
     * 游戏点卡的编号和名称
     */
    String[] gameCardCodes;
    /**
     * Parallel to gameCardCodes: index i of both arrays comes from the stored entry dianka_i, and
     * selectedGameCardIndex picks from both. A slot stays null when its stored entry is empty.
     */
    String[] gameCardNames;

    /**
     * 充值卡：向用户显示的充值卡面额
     */
    String[] amountLabels;

    /**
     * 加载所选充值卡类型的面额数据及输入框长度限制
     */
    void loadCardAmounts(int cardTypeId) {
        // Type ids 0, 1 and 2 each choose a ConfigStore list key and fixed length limits. The
        // minimums are checked in onClick, and the maximums go to limitLength in onCreate. Any
        // other id leaves cardAmounts and the limits as the previous call set them.
        if (cardTypeId == 0) {
            cardAmounts = ConfigStore.getInstance(this).getShenZhouFuPayList("shenzhoufu_pay_szx");
            cardNumberMinLength = 10;
            cardNumberMaxLength = 17;
            cardPasswordMinLength = 8;
            cardPasswordMaxLength = 21;
        } else if (cardTypeId == 1) {
            cardAmounts = ConfigStore.getInstance(this).getShenZhouFuPayList("shenzhoufu_pay_unicom");
            cardNumberMinLength = 15;
            cardNumberMaxLength = 15;
            cardPasswordMinLength = 19;
            cardPasswordMaxLength = 19;
        } else if (cardTypeId == 2) {
            cardAmounts = ConfigStore.getInstance(this).getShenZhouFuPayList("shenzhoufu_pay_telecom");
            cardNumberMinLength = 19;
            cardNumberMaxLength = 19;
            cardPasswordMinLength = 18;
            cardPasswordMaxLength = 18;
        }

        // finish() does not return from this method, so callers must check cardAmounts for null
        // themselves, as onCreate does before it reads amountLabels.
        if (cardAmounts == null) {
            showToast("数据解析出错");
            finish();
        } else {
            amountLabels = new String[cardAmounts.size()];
            for (int index = 0; index < cardAmounts.size(); index++) {
                // Config entries are fen strings, and integer division gives whole yuan. For
                // example, "5000" becomes 50 and the label "50元". A non-numeric entry makes
                // parseInt throw NumberFormatException.
                int amount = Integer.parseInt((String) cardAmounts.get(index)) / 100;
                String amountLabel = amount + "元";
                amountLabels[index] = amountLabel;
            }
        }
    }

    /**
     * 根据充值面额生成对应的丰豆文案
     *
     * @param amount 充值卡面额，单位：元
     * @return 丰豆文案
     */
    private String toBeanCount(int amount) {
        // Works in yuan: fee = amount × chargeRate / 100, and beans = (amount − fee) × 10,
        // truncated by intValue. For example, 50 yuan at rate 4 gives a fee of 2 and 480 beans.
        // Dividing by 100 always terminates, so divide without a scale cannot throw here.
        BigDecimal bigAmount = new BigDecimal(amount);
        BigDecimal bankFee = bigAmount.multiply(new BigDecimal(paySchema.chargeRate).divide(new BigDecimal(100)));
        BigDecimal bigRate = new BigDecimal(10);
        int beanCount = bigAmount.subtract(bankFee).multiply(bigRate).intValue();
        return "" + beanCount;
    }

    /**
     * 刷新充值面额、充值卡号、充值卡密码的文案
     */
    final void bindViews() {
        // Needs loadCardAmounts to have filled cardAmounts and selectedAmountIndex to be within
        // range. The entry is in fen, so "10000" becomes 100 yuan for the bean count and both
        // hints.
        String amountText = (String) cardAmounts.get(selectedAmountIndex);
        Integer amount = Integer.valueOf(amountText) / 100;

        // 显示丰豆数
        beanCountView.setText(toBeanCount(amount));

        // 设置卡号hint
        cardNumberInput.setHint("请输入" + amount + "元话费卡卡号");
        // 设置卡密hint
        cardPasswordInput.setHint("请输入" + amount + "元话费卡密码");
    }

    /**
     * 根据游戏点卡面额刷新充值面额、充值卡号、充值卡密码的文案
     */
    final void updateGameCardHints() {
        int amount = 0;
        String amountHint = "";
        // A blank field keeps amount at 0, so the bean view shows "0" and the hints carry no
        // amount; a zero or negative amount also leaves the hint empty. Non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        String amountText = amountInput.getText().toString().trim();
        if (!isBlank(amountText)) {
            amount = Integer.valueOf(amountText);
            if (amount > 0) {
                amountHint = amount + "元";
            }
        }

        // 刷新充值丰豆数
        beanCountView.setText(toBeanCount(amount));

        // 设置卡号hint
        cardNumberInput.setHint("请输入" + amountHint + "游戏点卡卡号");

        // 设置卡密hint
        cardPasswordInput.setHint("请输入" + amountHint + "游戏点卡密码");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局文件
        setContentView(ResourceUtil.getLayout(this, "ipay_ui_select_card_amount"));
        // 获得控件引用
        chargeListLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_charge_listview"));
        beanCountView = (TextView) findViewById(ResourceUtil.getId(this, "tv_dou"));
        cardTypeView = (TextView) findViewById(ResourceUtil.getId(this, "tv_card_type"));
        cardAmountView = (TextView) findViewById(ResourceUtil.getId(this, "tv_card_amount"));
        amountInput = (EditText) findViewById(ResourceUtil.getId(this, "et_card_amount"));
        cardNumberInput = (EditText) findViewById(ResourceUtil.getId(this, "et_card_number"));
        cardPasswordInput = (EditText) findViewById(ResourceUtil.getId(this, "et_card_password"));
        submitButton = (Button) findViewById(ResourceUtil.getId(this, "btn_submit"));

        rightButtonLayout.setVisibility(View.GONE);

        // One listener serves all four clickable views, and onClick tells them apart by resource
        // id.
        leftBar.setOnClickListener(this);
        cardTypeView.setOnClickListener(this);
        cardAmountView.setOnClickListener(this);
        submitButton.setOnClickListener(this);


        limitToFourChars(amountInput);
        // 游戏点卡面额文案监听
        amountInput.addTextChangedListener(new CardAmountTextWatcher(this));

        Intent intent = getIntent();
        // paySchema is dereferenced without a null check here and in onClick, so the extra must be
        // present. A missing mode extra defaults to 1, which means pay.
        paySchema = (PayType) intent.getSerializableExtra("TYPE_SCHEMA");
        payOrCharge = intent.getIntExtra("MARK_PAY_OR_CHARGE", 1);
        // In pay mode the order price is recomputed for this pay type before confirmPayOrCharge
        // compares against it and before startPay sends it as the price.
        if (payOrCharge == 1) {
            // 重置交易金额
            PayActivity.getInstance().mFinalPrice = PayActivity.getInstance()
                    .getFinalPricePay(paySchema);
        }

        String payText = null;
        // Type 8 takes the game-card path with a typed amount; every other type takes the
        // phone-card path with a denomination picker.
        if (paySchema.type == 8) {
            int cardCount = 0;
            String cardNumText = PayActivity.getInstance().mHelper
                    .getString("dianka_num", "0");
            // dianka_num must be a decimal string. Its default "0" yields no cards, which leads to
            // the error toast below.
            cardCount = Integer.parseInt(cardNumText);
            if (cardCount > 0) {
                gameCardCodes = new String[cardCount];
                gameCardNames = new String[cardCount];
                for (int i = 0; i < cardCount; i++) {
                    String dianka = PayActivity.getInstance().mHelper
                            .getString("dianka_" + i, "");
                    if (!TextUtils.isEmpty(dianka)) {
                        // Each non-empty entry must have the form code#name; without a '#' the
                        // split gives one element and reading index 1 throws.
                        String[] yidongDianka = dianka.split("#");
                        String code = yidongDianka[0];
                        String name = yidongDianka[1];
                        gameCardCodes[i] = code;
                        gameCardNames[i] = name;
                    }
                }
            }

            // The arrays stay null only when cardCount is 0. finish() does not end onCreate, so
            // the return keeps the code from indexing a null array.
            if (gameCardNames == null || gameCardCodes == null) {
                showToast("数据解析出错");
                finish();
                return;
            }

            // 刷新点卡类型文案
            cardTypeView.setText(gameCardNames[selectedGameCardIndex]);
            // 隐藏充值卡面额下拉框
            cardAmountView.setVisibility(View.GONE);
            // 显示游戏点卡面额
            amountInput.setVisibility(View.VISIBLE);
            // 动态刷新游戏点卡面额与充值丰豆数、输入框占位文案
            updateGameCardHints();

            // 动态限制卡号输入框最大长度
            limitLength(cardNumberInput, 32);
            // 动态限制卡密输入框最大长度
            limitLength(cardPasswordInput, 32);
            payText = "游戏点卡";
        } else {
            String[] data = String_List.pay_shenzhoufu_charge_card_title;
            // 设置默认文案
            cardTypeView.setText(data[selectedCardType]);
            // 动态加载充值卡面额原始数据
            loadCardAmounts(selectedCardType);
            if (cardAmounts == null) {
                return;
            }
            // 刷新充值卡面额文案
            cardAmountView.setText(amountLabels[selectedAmountIndex]);
            // 显示充值卡面额下拉框
            cardAmountView.setVisibility(View.VISIBLE);
            // 隐藏游戏点卡面额
            amountInput.setVisibility(View.GONE);
            // 绑定界面文案
            bindViews();

            // 动态限制卡号输入框最大长度
            limitLength(cardNumberInput, cardNumberMaxLength);

            // 动态限制卡密输入框最大长度
            limitLength(cardPasswordInput, cardPasswordMaxLength);
            payText = "充值卡";
        }

        // payOrCharge 0 means top-up and any other value means pay, the same split that onClick
        // uses when choosing confirmCharge or confirmPayOrCharge.
        String title = "";
        // 如果是充值
        if (payOrCharge == 0) {
            title = payText + "充值";
            submitButton.setText("充值应用豆");
        } else { // 如果是支付
            title = payText + "支付";
            submitButton.setText("支付");
        }
        titleText.setText(title);
    }

    @Override
    public void onClick(View view) {
        // Ids are looked up by name through ResourceUtil on every click and compared in turn.
        int viewId = view.getId();
        if (viewId == ResourceUtil.getId(this, "rl_left_activity")) {
            // The screen closes first, then an analytics event is sent that depends on the mode
            // and the card kind.
            finish();
            if (payOrCharge == 0) {
                if (paySchema.type == 8) {
                    Analytics.sendEvent("recharge_gamecards_backtolist", null);
                } else {
                    Analytics.sendEvent("recharge_mobilecards_backtolist", null);
                }
            } else {
                if (paySchema.type == 8) {
                    Analytics.sendEvent("cashier_cancel_gamecardspay", null);
                } else {
                    Analytics.sendEvent("cashier_cancel_mobilecardspay", null);
                }
            }
        } else if (viewId == ResourceUtil.getId(this, "btn_submit")) {
            if (paySchema.type == 8) {
                // For game cards the type sent onward is the stored code, not the display name,
                // and the amount is typed in yuan.
                String cardType = gameCardCodes[selectedGameCardIndex];
                String cardAmount = amountInput.getText().toString().trim();
                String cardNumber = cardNumberInput.getText().toString().trim();
                String cardPassword = cardPasswordInput.getText().toString().trim();
                if (isBlank(cardAmount)) { // 判断金额是否为空
                    showToast("金额不能为空");
                } else if (isBlank(cardNumber)) { // 判断卡号是否为空
                    showToast("卡号不能为空");
                } else if (isBlank(cardPassword)) { // 密码不能为空
                    showToast("密码不能为空");
                } else {
                    // For example, "50" becomes 5000 fen. Only blankness is checked above, so a
                    // non-numeric amount makes parseInt throw.
                    int amount = Integer.parseInt(cardAmount) * 100;// 将金额转换成分
                    if (payOrCharge == 0) {
                        Analytics.sendEvent("recharge_pay_gamecardspay", null);
                        confirmCharge(paySchema, cardNumber, cardPassword, cardType, amount);
                    } else {
                        Analytics.sendEvent("cashier_pay_gamecardspay", null);
                        confirmPayOrCharge(paySchema, cardNumber, cardPassword, cardType, amount);
                    }
                }

            } else {
                // For phone cards the type sent onward is the picker index as a string. The amount
                // is the configured fen string, so it needs no conversion.
                String cardType = String.valueOf(selectedCardType);
                String cardAmount = (String) cardAmounts.get(selectedAmountIndex);
                String cardNumber = cardNumberInput.getText().toString().trim();
                String cardPassword = cardPasswordInput.getText().toString().trim();
                // Only the minimum lengths are checked here; the maximums were passed to
                // limitLength in onCreate.
                if (isBlank(cardNumber) || cardNumber.length() < cardNumberMinLength) {// 判断卡号是否为空
                    showToast("卡号不能为空,且位数不能小于 " + cardNumberMinLength);
                } else if (isBlank(cardPassword)
                        || cardPassword.length() < cardPasswordMinLength) {// 密码不能为空
                    showToast("密码不能为空,且位数不能小于 " + cardPasswordMinLength);
                } else {
                    int paySchemaAmount = Integer.parseInt(cardAmount);
                    if (payOrCharge == 0) {
                        Analytics.sendEvent("recharge_pay_mobilecardspay", null);
                        confirmCharge(paySchema, cardNumber, cardPassword, cardType, paySchemaAmount);
                    } else {
                        Analytics.sendEvent("cashier_pay_mobilecardspay", null);
                        confirmPayOrCharge(paySchema, cardNumber, cardPassword, cardType, paySchemaAmount);
                    }
                }
            }
        } else if (viewId == ResourceUtil.getId(this, "tv_card_type")) {//  点击充值卡类型下拉框
            if (paySchema.type == 8) {
                // Each picker opens at the current selection and gets this activity through its
                // item listener; the game-card picker lists gameCardNames.
                dialog = new SingleChoiceDialog.DialogBuilder(this).setTitle("请选择游戏点卡类型").setSingleChoice().setItems(gameCardNames, selectedGameCardIndex, new CurrencyItemClickListener(this)).show();
            } else {
                String[] data = String_List.pay_shenzhoufu_charge_card_title;
                dialog = new SingleChoiceDialog.DialogBuilder(this).setTitle("请选择充值卡类型").setSingleChoice().setItems(data, selectedCardType, new CardTypeItemClickListener(this, data)).show();
            }
        } else if (viewId == ResourceUtil.getId(this, "tv_card_amount")) {// 点击充值卡面额下拉框
            // The denomination picker opens only for type 2; a tap from any other non-8 type does
            // nothing here.
            if (paySchema.type == 2) {
                dialog = new SingleChoiceDialog.DialogBuilder(this).setTitle("请选择充值卡面额").setSingleChoice()
                        .setItems(amountLabels, selectedAmountIndex, new BankItemClickListener(this)).show();
            }
        }

    }



    /**
     * 充值卡、游戏点卡充值
     */
    public final void startCharge(
            PayType schema, String cardNumber, String cardPassword,
            String cardType, int amount) {
        // Top-up requests carry the card amount as both price and cardAmount, with no order id or
        // fee id. Both paths set SdkMain.isCharge to true and point PayActivity.mActivity at this
        // screen before sending.
        if (schema.type == 8) {
            SdkMain.isCharge = true;
            PayActivity.getInstance().mActivity = this;
            // Only the game-card path checks connectivity first; when offline it shows a
            // non-cancelable notice and sends nothing.
            if (NetworkUtils.isNetworkAvailable(PayActivity.getInstance().mActivity)) {
                ChargeRequest chargeRequest = new ChargeRequest();
                chargeRequest.payType = 8;
                chargeRequest.price = amount;
                chargeRequest.transId = PayActivity.getInstance()
                        .getmPricingMessageResponse().getTransId();
                chargeRequest.cardNumber = cardNumber;
                // The password is DES-encrypted with PayActivity's RANDOM_KEY before it goes into
                // the request; the card number is stored unchanged.
                chargeRequest.cardPassword = DesProxy.encrypt(cardPassword,
                        PayActivity.getInstance().RANDOM_KEY);
                chargeRequest.cardType = cardType;// 支付方式，此处为点卡类型
                chargeRequest.cardAmount = amount;
                PayProcessor processor = new PayProcessor();
                GameCardChargeCallback chargeCallBack = new GameCardChargeCallback(
                        this);
                processor.payShenzhoufu(PayActivity.getInstance(),
                        chargeRequest, chargeCallBack);
            } else {
                SingleButtonDialogBuilder builder = new SingleButtonDialogBuilder(
                        PayActivity.getInstance().mActivity);
                StringResources.init(PayActivity.getInstance().mActivity);
                String message = StringResources.getString("pay_network_unconnent", new Object[0]);
                builder.setMessage(message).setNotCancelable()
                        .setSureListener(new EmptyBaseDialogListener(this))
                        .show();
            }
        } else {
            SdkMain.isCharge = true;
            PayActivity.getInstance().mActivity = this;
            ChargeRequest chargeRequest = new ChargeRequest();
            chargeRequest.price = amount;
            chargeRequest.transId = PayActivity.getInstance()
                    .getmPricingMessageResponse().getTransId();
            chargeRequest.payType = 2;
            chargeRequest.cardNumber = cardNumber;
            chargeRequest.cardPassword = DesProxy.encrypt(cardPassword,
                    PayActivity.getInstance().RANDOM_KEY);
            chargeRequest.cardType = cardType;
            chargeRequest.cardAmount = amount;
            PayProcessor processor = new PayProcessor();
            // Phone-card top-up results go to ChargeResultCallback, and game-card results go to
            // GameCardChargeCallback.
            ChargeResultCallback callback = new ChargeResultCallback(this);
            processor.payShenzhoufu(PayActivity.getInstance(), chargeRequest,
                    callback);
        }
    }

    /**
     * 充值卡、游戏点卡支付
     */
    public final void startPay(
            PayType schema, String cardNumber, String cardPassword,
            String cardType, int amount) {
        // Pay requests differ from top-ups: price is the order's mFinalPrice while cardAmount is
        // the card value. They also carry the fee id and PayResultQuery.failedOrderId as orderId,
        // and SdkMain.isCharge is set to false.
        if (schema.type == 8) {
            SdkMain.isCharge = false;
            PayActivity.getInstance().mActivity = this;
            ChargeRequest chargeRequest = new ChargeRequest();
            chargeRequest.payType = 8;
            chargeRequest.orderId = PayResultQuery.failedOrderId;
            chargeRequest.price = PayActivity.getInstance().mFinalPrice;
            chargeRequest.feeId = PayActivity.getInstance().mFeeinfoSchema
                    .getFeeId();
            chargeRequest.transId = PayActivity.getInstance()
                    .mPricingMessageResponse.getTransId();
            chargeRequest.cardNumber = cardNumber;
            chargeRequest.cardPassword = DesProxy.encrypt(cardPassword,
                    PayActivity.getInstance().RANDOM_KEY);
            chargeRequest.cardType = cardType;
            chargeRequest.cardAmount = amount;
            PayActivity.getInstance().mActivity = this;
            PayProcessor processor = new PayProcessor();
            // GameCardPayCallback also receives the card type code; MobileCardPayCallback below
            // receives the whole request instead.
            GameCardPayCallback callback = new GameCardPayCallback(this,
                    cardType);
            processor.payShenzhoufu(PayActivity.getInstance(), chargeRequest,
                    callback);
        } else {
            SdkMain.isCharge = false;
            PayActivity.getInstance().mActivity = this;
            ChargeRequest chargeRequest = new ChargeRequest();
            chargeRequest.payType = 2;
            chargeRequest.orderId = PayResultQuery.failedOrderId;
            chargeRequest.price = PayActivity.getInstance().mFinalPrice;
            chargeRequest.feeId = PayActivity.getInstance().mFeeinfoSchema
                    .getFeeId();
            chargeRequest.transId = PayActivity.getInstance()
                    .mPricingMessageResponse.getTransId();
            chargeRequest.cardType = cardType;
            chargeRequest.cardNumber = cardNumber;
            chargeRequest.cardPassword = DesProxy.encrypt(cardPassword,
                    PayActivity.getInstance().RANDOM_KEY);
            chargeRequest.cardAmount = amount;
            PayActivity.getInstance().mActivity = this;
            PayProcessor processor = new PayProcessor();
            MobileCardPayCallback callback = new MobileCardPayCallback(this,
                    chargeRequest);
            processor.payShenzhoufu(PayActivity.getInstance(), chargeRequest,
                    callback);
        }
    }

    /**
     * 确认付款窗口
     *
     * @param schema 支付渠道
     */
    private void confirmPayOrCharge(
            final PayType schema, final String cardNumber, final String cardPassword,
            final String cardType, final int amount) {
        // Compares the card amount with the order price, both in fen. A larger amount shows a
        // surplus breakdown, a smaller one offers a top-up first, and an exact match pays at once
        // through startPay.
        if (amount > PayActivity.getInstance().mFinalPrice) {// 充值金额大于订单金额，提示多余的钱存入应用豆
            // 提示框文字内容
            String content = null;
            if (schema.chargeRate > 0) {// 判断是否需要扣手续费
                // 超出订单金额的部分
                int extra = amount - PayActivity.getInstance().mFinalPrice;
                int bankFee = (int) (extra * schema.chargeRate / 100);// 手续费
                // 丰豆数
                int bean = (extra - bankFee) / 10;

                // setScale(2) needs no rounding, because a whole number of fen divided by 100 has
                // at most two decimals; 150, for example, gives "1.50".
                String moneyFee = new BigDecimal(bankFee).divide(new BigDecimal(100))
                        .setScale(2).toString();
                String moneyBean = new BigDecimal(extra - bankFee).divide(new BigDecimal(100))
                        .setScale(2).toString();
                String price = new BigDecimal(PayActivity.getInstance().mFinalPrice).divide(
                        new BigDecimal(100)).setScale(2).toString();
                content = "您支付" + amount / 100 + "元，其中商品价格" + price + "元，"
                        + "手续费为" + moneyFee + "元，存入应用豆" + moneyBean + "元（" + bean
                        + "豆)";
            } else {
                // 丰豆数
                int bean = (amount - PayActivity.getInstance().mFinalPrice) / 10;
                String moneyBean = new BigDecimal(amount
                        - PayActivity.getInstance().mFinalPrice).divide(new BigDecimal(100))
                        .setScale(2).toString();
                String price = new BigDecimal(PayActivity.getInstance().mFinalPrice).divide(
                        new BigDecimal(100)).setScale(2).toString();
                content = "您支付" + amount / 100 + "元，其中商品价格" + price + "元，"
                        + "存入应用豆" + moneyBean + "元（" + bean + "豆)";
            }
            // 显示付款信息确认框
            DoubleButtonDialogBuilder builder = new DoubleButtonDialogBuilder(this);
            // Nothing is sent until the sure button is pressed, which passes the same card details
            // to ConfirmChargeClickListener.
            builder.setMessage(content).setSureListener(
                    new ConfirmChargeClickListener(this, schema, cardNumber,
                            cardPassword, cardType, amount)).show();
        } else if (amount < PayActivity.getInstance().mFinalPrice) {// 充值金额小于订单金额，提示需要先充值
            String content = null;
            if (schema.chargeRate > 0) {// 判断是否需要扣手续费
                // Here the fee is taken on the whole card amount, since all of it would be topped
                // up; 3000 fen at rate 5, for example, shows 1.50 yuan.
                int bankFee = (int) (amount * paySchema.chargeRate / 100);// 手续费
                String moneyFee = new BigDecimal(bankFee).divide(
                        new BigDecimal(100)).setScale(2).toString();

                content = "您选择的卡面额小于订单金额，您可以先充值后支付（充值手续费" + moneyFee
                        + "元），或选用其他面额的卡支付";
            } else {
                content = "您选择的卡面额小于订单金额，您可以先充值后支付，或选用其他面额的卡支付";
            }
            // 显示进行充值确认框
            DoubleButtonDialogBuilder builder = new DoubleButtonDialogBuilder(this);
            // "去充值" hands the card details to ConfirmPayClickListener, and "更换卡" goes to
            // EmptyCardDialogListener.
            builder.setMessage(content).setSureButton("去充值",
                    new ConfirmPayClickListener(this, schema, cardNumber,
                            cardPassword, cardType, amount)).setCancelButton("更换卡",
                    new EmptyCardDialogListener(this)).show();
        } else {// 正常调用支付
            startPay(schema, cardNumber, cardPassword, cardType, amount);
        }
    }

    /**
     * 点卡、神州付充值
     */
    private void confirmCharge(final PayType schema, final String cardNumber,
                               final String cardPassword, final String cardType, final int amount) {
        String message = "";
        // When a fee applies the user confirms first; when none applies the top-up starts at once.
        if (schema.chargeRate > 0) {// 判断是否需要扣手续费
            // For example, 5000 fen at rate 4 gives a fee of 200 and (5000 − 200) / 10 = 480
            // beans, shown as 2.00 and 48.00 yuan.
            int bankFee = (int) (amount * schema.chargeRate / 100);// 手续费
            // 实际充值丰豆数
            int bean = (int) ((amount - bankFee) / 10);

            String moneyFee = new BigDecimal(bankFee).divide(new BigDecimal(100))
                    .setScale(2).toString();
            String moneyBean = new BigDecimal(amount - bankFee).divide(
                    new BigDecimal(100)).setScale(2).toString();

            message += "您共充值" + (amount / 100) + "元，其中" + moneyFee
                    + "元为商家手续费，其余" + moneyBean + "元（" + bean + "豆)充入应用豆";
            DoubleButtonDialogBuilder builder = new DoubleButtonDialogBuilder(this);
            // "继续充值" passes the card details to RetryPayClickListener, and "其他充值方式" goes to
            // CloseActivityClickListener.
            builder.setMessage(message).setSureButton("继续充值",
                    new RetryPayClickListener(this, schema, cardNumber,
                            cardPassword, cardType, amount)).setCancelButton("其他充值方式",
                    new CloseActivityClickListener(this)).show();
        } else {
            startCharge(schema, cardNumber, cardPassword, cardType, amount);
        }
    }
}
