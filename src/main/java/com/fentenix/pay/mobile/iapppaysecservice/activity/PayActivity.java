/*
 * Drives one payment session from merchant parameters to a signed result. startpay stores the host
 * activity, handler and result callback, then runs onCreate, which validates the parameters and
 * goes either to cached local pricing or to a remote session and pricing round trip. Price helpers
 * turn the FeeInfo price mode and each pay type's charge rate into final amounts. Outcomes from
 * external payment screens come back through onActivityResult and onHandler. The static
 * PayResultQuery.failedOrderId and PayEnvironment.paySucceeded carry state between those handlers,
 * payFail and sendPayReq, and every exit goes through finished before onDestroy reports the
 * transaction.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.mpay.main.SDKApi;
import com.fentenix.mpay.main.SdkMain;
import com.fentenix.openid.IpayAccountApi;
import com.fentenix.openid.IpayAccountApiProxy4PayHub;
import com.fentenix.pay.api.android.statistics.AppInfo;
import com.fentenix.pay.mobile.iapppaysecservice.PayEnvironment;
import com.fentenix.pay.mobile.iapppaysecservice.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.bean.ViewBean;
import com.fentenix.pay.mobile.iapppaysecservice.charge.CardChargeQuery;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayProcessor;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackground;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.DialogBackground;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.view.TitleBar;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.payment.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.d.sign.PayResultParser;
import com.fentenix.pay.mobile.iapppaysecservice.creditcard.PayStarter;
import com.fentenix.pay.mobile.iapppaysecservice.ui.BaseDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DoubleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigReader;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.FormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.UiFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ZipUtils;
import com.fentenix.pay.mobile.protocol.request.ChargeListRequest;
import com.fentenix.pay.mobile.protocol.request.PayConfirmRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.RemotePricingRequest;
import com.fentenix.pay.mobile.protocol.request.UserAuthRequest;
import com.fentenix.pay.mobile.protocol.response.ChargeListResponse;
import com.fentenix.pay.mobile.protocol.response.RemotePricingResponse;
import com.fentenix.pay.mobile.protocol.schema.FeeInfo;
import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.mobile.ui.activity.ActivityStack;
import com.fentenix.pay.mobile.ui.activity.MiniPayHubActivity;
import com.fentenix.pay.mobile.ui.activity.PayHubActivity;
import com.fentenix.pay.mobile.ui.activity.PayTypeSelector;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.report.TransInfo;
import com.fentenix.pay.report.TransReporter;
import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.proxy.ProxyResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Holds all per-payment state in public fields read by callback and task classes that take this
 * instance in their constructors. getInstance returns the copy registered in PayEnvironment, and
 * several methods read that copy rather than this. startpay must run first, because nearly every
 * method dereferences mActivity, and onCreate needs mIPayResultCallback ready for its early
 * payFail exits.
 */
public class PayActivity extends IpayAccountApiProxy4PayHub {

    /**
     * Stands in for the user key in the local fee store when mOpenUserName is empty, so anonymous
     * sessions still get a user marker that isValidLocalFeeUserName can compare.
     */
    public static final String KEY_NULL_USER = "nul";
    /**
     * Host activity supplied by startpay. It is the Context for dialogs, toasts, preferences,
     * network lookups and child activity launches.
     */
    public Activity mActivity;
    /**
     * Receives the final code and signatures from finished. It must be non-null before any path
     * can end, including the early failures inside onCreate.
     */
    public IPayResultCallback mIPayResultCallback;
    public Handler mHandler;
    public String appid;
    /**
     * 使用商品ID
     */
    public int ChargePoint;
    /**
     * 使用商品数量
     */
    public int Quantity;
    /**
     * 商家传入的交易流水号
     */
    public String exOrderNo;
    /**
     * 商家传入的商品价格
     */
    public int price;
    /**
     * cp私有签名串
     */
    public String signValue;
    /**
     * cp传入的透传字段
     */
    public String cpPrivateInfo;

    /**
     * 交易结果通知地址
     */
    public String notifyUrl;

    /**
     * Card subtype remembered for pay types 2 and 8. handlerTransInfo writes it to preferences
     * when a remote-priced payment succeeds.
     */
    public String cacheCardType;

    /**
     * 终端id
     */
    public String acid = "";
    public Map mparmaMap;
    /**
     * True when the caller entered the flow directly. payFail and the result handlers branch on
     * it: on first entry a failure is reported at once, otherwise a pending success flag can turn
     * a failure into a success.
     */
    public boolean mIsFirstEntry;
    /**
     * 交易流水号
     */
    public String mo9TransId;
    public String fastPayTransId;
    public String hanxinPayTransId;
    public String nowTransId;
    /**
     * 最终支付金额
     */
    public int mFinalPrice;
    /**
     * 已使用次数
     */
    public int mUsedTimes;

    String bankCode;
    /**
     * 支付类型
     */
    public int mPayType;
    /**
     * 支付类型列表
     */
    public ArrayList payTypeList = new ArrayList();
    /**
     * 充值列表信息
     */
    public ChargeListResponse mGetChargeListMsgResponse;

    /**
     * Result of localPricing at entry. handlerTransInfo uses it to mark the reported transaction
     * as locally or remotely priced.
     */
    private boolean isLocalPricing;

    ActivityHelper mTmpHelper;
    /**
     * Preference store for cached fee records, the user marker and "local_cache_flag". It is
     * created in onCreate, so localPricing cannot run before onCreate.
     */
    ActivityHelper mLocalFeeHelper;

    public PayType mCurPaytypeSchema;
    /**
     * 快捷支付类型
     */
    public PayType fastPaytypeSchema;
    public boolean isSupportWallet = false;
    public boolean isSupportAccount = true;
    /**
     * 在登录过程中是否创建session失败
     */
    public boolean isFail2Begsession = true;
    /**
     * 余额
     */
    public int mBalance;
    public int chargeAmount;
    public int payHubWidth;
    /**
     * 本地计费类型
     */
    int mFeeType;
    /**
     * Remaining free uses parsed from the cached record. localPricing stores it decremented by one
     * after each free grant, and the dialog text shows it for fee types 6 and 100.
     */
    int mFreeUseCount;
    /**
     * Last code passed to finished. onDestroy hands it to handlerTransInfo, so the transaction
     * report reflects how the session ended, or 0 if finished never ran.
     */
    int mRetCode;
    /**
     * Fourteen-character end stamp from the cached record. onCreateDialog splits it into date and
     * clock parts for display.
     */
    String mEndTime;
    /**
     * Read from the stored "app_flag" JSON in onCreate and fed into the transaction sequence
     * digest in handlerTransInfo.
     */
    private String mAppuseseq;
    /**
     * 资费信息
     */
    public FeeInfo mFeeinfoSchema;

    /**
     * 是否是引导注册
     */
    public boolean isLeadReg = false;

    /**
     * 引导注册标识
     */
    public boolean isMustLead = false;

    /**
     * 是否触发了支付宝快捷支付的安装环节
     */
    public boolean istriggerInstallAliPay = false;

    /**
     * 是否触发了财付通快捷支付的安装环节
     */
    public boolean istriggerInstallTenPay = false;

    private boolean isGoAccount = false;

    public ActivityHelper mHelper;

    /**
     * Initialised non-null so getMapPayTypeShowe, filtratePayType and handlerTransInfo can read it
     * before remote pricing has replied.
     */
    public RemotePricingResponse mPricingMessageResponse = new RemotePricingResponse();

    public boolean isAutoPay;

    public int dealWithPayFlag = 0;

    public boolean IFACTIVE = false;
    public String LOGINNAME = "";
    public String mOpenUserName = "";
    public String nameUid = "";

    public ICallBack callBack;
    public ICallBack keyFastPayCallBack;
    public ICallBack umPayChargeCallBack;
    /**
     * Result code constants kept as instance fields. The shown code does not reference them.
     */
    public int RESULT_OK = 0;
    public int RESULT_FAIL = -1;
    public int RESULT_CANCEL = 99;

    /**
     * Dialog id that onCreateDialog recognises. Any other id yields an empty, non-cancelable
     * BaseDialog.
     */
    private static final int DIALOG_FREE = 1001;
    private int tabIndex = -1;
    /**
     * Reset to "" in onCreate. remotePricing, gotoCharge and getChargetypeList pass it to
     * DesProxy.encrypt as the key for the subscriber identifier.
     */
    public String RANDOM_KEY = "";
    public String TOKEN_ID = "";
    public ArrayList firstTypeList = new ArrayList();
    /**
     * 是否是初始化记录
     */
    boolean isInitRecord = true;

    /**
     * 注册的计费策略分类
     */
    private ArrayList regFeeTypeList = new ArrayList();

    public String fastpay_bindID = "";
    public String keyPayID = "";
    public String urlPayTypePC = "";

    /**
     * Set only by createMainBg, which replaces the activity content with a full-screen coloured
     * RelativeLayout.
     */
    private RelativeLayout rootView;

    /**
     * Returns the pay-type display map from the pricing response. A fresh empty map is returned
     * only when the response reference is null.
     */
    public Map getMapPayTypeShowe() {
        Map payTypeShowe = new HashMap();
        if (mPricingMessageResponse != null) {
            payTypeShowe = mPricingMessageResponse.getPayTypeShowMap();
        }
        return payTypeShowe;
    }

    /**
     * Builds the remote pricing request from the merchant fields set in onCreate and sends it
     * through PayRequestManager. PricingReplyCallback handles the reply, and isPricing is passed
     * straight through to it. notifyUrl and acid are attached only when non-empty.
     */
    public void remotePricing(boolean isPricing) {
        Logger.debug("批价开始");
        Logger.log("PayActivity", "remotePricing()", "pricing start");
        RemotePricingRequest pricingRequest = new RemotePricingRequest();
        pricingRequest.setAppId(appid);
        pricingRequest.setWaresId(ChargePoint);
        pricingRequest.setQuantity(Quantity);
        pricingRequest.setPrice(price);
        pricingRequest.setExOrderNo(exOrderNo);
        pricingRequest.setSignValue(signValue);
        pricingRequest.setUsedTimes(mUsedTimes);

        pricingRequest.setCpPrivateInfo(cpPrivateInfo);

        if (!TextUtils.isEmpty(notifyUrl)) {
            pricingRequest.setNotifyUrl(notifyUrl);
        }
        if (!TextUtils.isEmpty(acid)) {
            pricingRequest.setAcid(acid);
        }
        // Prefers the IMSI as the encrypted identifier and falls back to the device id. If neither
        // is available, no identifier is set on the request. The fallback branch reads RANDOM_KEY
        // from the registered instance rather than from this object.
        if (!TextUtils.isEmpty(NetworkUtils.getImsi(mActivity))) {
            pricingRequest.setEncryptedImsi(DesProxy.encrypt(NetworkUtils.getImsi(mActivity), RANDOM_KEY));
        } else if (!TextUtils.isEmpty(NetworkUtils.getDeviceId(mActivity))) {
            pricingRequest.setEncryptedImsi(DesProxy.encrypt(NetworkUtils.getDeviceId(mActivity), getInstance().RANDOM_KEY));
        }
        PayRequestManager.getInstance().sendRequest(this, pricingRequest, new PricingReplyCallback(this, mActivity, isPricing));
    }

    private void createMainBg() {
        rootView = new RelativeLayout(mActivity);
        // Both -1 values are MATCH_PARENT, so the background fills the window.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        rootView.setLayoutParams(params);
        rootView.setBackgroundColor(Color.parseColor("#ff20a3ff"));
        mActivity.setContentView(rootView);
    }

    /**
     * Resets session state, opens the three preference helpers, reports network type plus carrier,
     * parses and validates the merchant map, and then enters the pay hub. The order matters: the
     * helpers must exist before localPricing or finished can run.
     */
    public void onCreate(Map parmaMap) {
        // Clears any order id left over from an earlier session, so sendPayReq does not resend a
        // previous failed transaction id.
        PayResultQuery.failedOrderId = "";
        isFail2Begsession = true;
        mparmaMap = parmaMap;
        mHelper = new ActivityHelper(mActivity);
        String network = NetworkUtils.getNetworkType(mActivity);
        // Soft input mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays closed when
        // the screen opens.
        mActivity.getWindow().setSoftInputMode(3);

        mHelper = new ActivityHelper(mActivity);
        mTmpHelper = new ActivityHelper(mActivity, "pay_tmpkeyfile");
        mLocalFeeHelper = new ActivityHelper(mActivity, "pay_feefile");

        Logger.debug("------AAAA----- onCreate ");
        Logger.log("PayActivity", "onCreate()", "");
        TransReporter.init(this);
        StatisticsReporter.init(mActivity);
        StatisticsReporter reporter = StatisticsReporter.getInstance(mActivity);
        String networkPrefix = NetworkUtils.getNetworkType(mActivity) + "_";
        String imsi = NetworkUtils.getImsi(mActivity);
        // 根据IMSI前缀判断运营商
        String carrier;
        // Maps the IMSI by prefix to the carrier labels assigned here. An empty IMSI gives "", and
        // a prefix not listed gives "unknown". The label is appended after "networkType_" in
        // report 1101.
        if (TextUtils.isEmpty(imsi)) {
            carrier = "";
        } else if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
            carrier = "mobile";
        } else if (imsi.startsWith("46001")) {
            carrier = "unicom";
        } else if (imsi.startsWith("46003")) {
            carrier = "telecom";
        } else {
            carrier = "unknown";
        }
        reporter.report(1101, networkPrefix + carrier);
        IFACTIVE = false;
        LOGINNAME = "";

        RANDOM_KEY = "";
        ConfigManager.getInstance().init(mActivity);
        isLeadReg = false;
        isGoAccount = false;
        isMustLead = false;
        // A null map fails the payment immediately. payFail reaches finished, so
        // mIPayResultCallback must already be set by startpay.
        if (parmaMap == null) {
            payFail();
            Logger.log("PayActivity", "onCreate()", "intent is null");
            return;
        } else {
            appid = (String) parmaMap.get("appid");
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric
            // "waresid", "quantity" or "price". That exception escapes onCreate before the
            // validation below runs.
            ChargePoint = Integer.parseInt((String) parmaMap.get("waresid"));
            Quantity = Integer.parseInt((String) parmaMap.get("quantity"));
            exOrderNo = (String) parmaMap.get("exorderno");
            price = Integer.parseInt((String) parmaMap.get("price"));
            signValue = (String) parmaMap.get("signvalue");
            cpPrivateInfo = (String) parmaMap.get("cpprivateinfo");
            acid = NetworkUtils.getDeviceId(mActivity);
            notifyUrl = (String) parmaMap.get("notifyurl");
            if (acid == null) {
                acid = "";
            }
            // Normalises both an empty value and the literal text "null" (in any case) to "", so
            // later non-empty checks treat them alike.
            if (TextUtils.isEmpty(notifyUrl) || notifyUrl.equalsIgnoreCase("null")) {
                notifyUrl = "";
            }
            if (TextUtils.isEmpty(cpPrivateInfo) || cpPrivateInfo.equalsIgnoreCase("null")) {
                cpPrivateInfo = "";
            }
            PayEnvironment.getInstance().setAcid(acid);
            String appInfo = NetworkUtils.getStoredValue(mActivity, "app_flag");
            if (!TextUtils.isEmpty(appInfo)) {
                AppInfo appInfo2 = new AppInfo();
                appInfo2.parseJson(appInfo);
                mAppuseseq = appInfo2.appuseseq;
                Logger.debug("key: appuseseq value: " + mAppuseseq);
            }

            Logger.debug("appid:" + appid);
            Logger.debug("chargepoint:" + ChargePoint);
            Logger.debug("quantity:" + Quantity);
            Logger.debug("exorderno:" + exOrderNo);
            Logger.debug("price:" + price);
            Logger.debug("signValue:" + signValue);
            Logger.debug("cpPrivateInfo:" + cpPrivateInfo);
            Logger.debug("notifyUrl:" + notifyUrl);
            Logger.debug("acid:" + acid);
            // Rejects the session when appid, exOrderNo or signValue is empty, ChargePoint is 0 or
            // Quantity is not positive. Price is not checked here.
            if (TextUtils.isEmpty(appid) || ChargePoint == 0 || Quantity <= 0
                    || TextUtils.isEmpty(exOrderNo) || TextUtils.isEmpty(signValue)) {
                Logger.debug("lose needness init params!");
                payFail();
                return;
            }
        }
        // In mini mode the login check is skipped and the hub opens with login "false". Otherwise
        // autoLogin runs first, and EnterPayHubCallback carries the network type forward.
        if (SdkMain.isMini) {
            enter2PayHub("false", network);
        } else {
            checkOpenId(mActivity, appid, new EnterPayHubCallback(this, network));
        }
    }

    /**
     * Tries the local fee cache first. If localPricing returns true it has already shown the
     * free-use dialog or finished the payment, so nothing else happens. Otherwise it needs
     * network: it starts the resource thread and the begin-session task, or shows a no-network
     * dialog.
     */
    final void enter2PayHub(String isLogin, String netWorkTy) {
        // 本地批价检查开始
        isLocalPricing = localPricing();
        if (!isLocalPricing) {
            Logger.debug("remote pricing");

            if (NetworkUtils.isNetworkAvailable(mActivity)) {
                mStartTask = new PayManager(this);

                // When the stored client version differs from the one built in, the whole mHelper
                // preference store is wiped before the new version is written. Every cached
                // configuration value is then reloaded from a clean state.
                String prev_version = mHelper.getString("client_version", "");
                Logger.debug("client_version =3.3.5_1.0 cache=" + prev_version);
                if (!"3.3.5_1.0".equals(prev_version)) {
                    mHelper.clear();// 先清空
                    mHelper.putString("client_version", "3.3.5_1.0");
                }

                new ResourcesFileThread(this).start();
                Logger.debug("Read app info fail !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

                PayManager startTask = mStartTask;
                Activity activity = mActivity;
                String networkingMsg = StringResources.getInstance(mActivity).getString("pay_networking");
                // BeginSessionTask runs under PayManager with the "pay_networking" progress text.
                // onDestroy later stops this same mStartTask instance.
                startTask.start(new BeginSessionTask(this, activity, networkingMsg));
            } else {
                new SingleButtonDialogBuilder(mActivity)
                        .setMessage(StringResources.getInstance(mActivity).getString("pay_network_unconnent"))
                        .setSureListener(new NoNetworkSureListener(this)).show();
            }
        }
    }

    /**
     * Delegates to the account API's autoLogin. AutoLoginCallback receives this instance and the
     * given callback, so the login result can continue into the pay hub.
     */
    public void checkOpenId(Activity context, String appId, IUserIdCallBack callback) {
        IpayAccountApi.getInstance().autoLogin(context, appId, new AutoLoginCallback(this, callback));
    }

    /**
     * 快捷支付
     */
    final void sendPayReq() {
        PayRequest payRequest = new PayRequest();
        payRequest.setPayTransId(PayResultQuery.failedOrderId);
        payRequest.setTransId(mPricingMessageResponse.getTransId());

        payRequest.setFeeId(mFeeinfoSchema.getFeeId());
        payRequest.setPrice(mFinalPrice);
        payRequest.build();
        new PayProcessor().payPaying(this, payRequest, new BalancePayCallback(this));
    }

    /**
     * Sends the confirmation request with a "pay_paying_confirm" progress message when a network
     * is available. Otherwise it shows a single-button no-network dialog whose listener decides
     * what happens next.
     */
    public void payConfirm(PayConfirmRequest pyreq) {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            PayRequestManager requestManager = PayRequestManager.getInstance();
            Activity activity = mActivity;
            String confirmMsg = StringResources.getInstance(mActivity).getString("pay_paying_confirm");
            requestManager.sendRequest(this, pyreq, new PayConfirmReplyTask(this, activity, confirmMsg));
        } else {
            new SingleButtonDialogBuilder(mActivity)
                    .setMessage(StringResources.getInstance(mActivity).getString("pay_network_unconnent"))
                    .setSureListener(new ConfirmNoNetworkSureListener(this)).show();
        }
    }

    /**
     * Returns the instance registered in PayEnvironment, which need not be this object. Methods
     * such as showMainDialog read their fields through it.
     */
    public static PayActivity getInstance() {
        return PayEnvironment.getInstance().getPayActivity();
    }

    BaseDialog dialog;

    /**
     * Shows the dialog only when onCreateDialog returns one. A fee type with no tip text finishes
     * the payment and returns null, so nothing is shown.
     */
    final void showDialog(int type) {
        Dialog created = onCreateDialog(type);
        if (created != null) {
            created.show();
        }
    }

    /**
     * Grants a free use from the cached record only when a key sequence exists, "local_cache_flag"
     * is set and the user marker matches. The record under "user|appid|waresid" must have five
     * fields: fee type, free count, end time, used count and record stamp. A failed check returns
     * false so remote pricing runs. A missing key or flag wipes the store and resets the key.
     */
    private boolean localPricing() {
        String flagStr = "";
        int keySeq = ConfigManager.getInstance().getKeySeq();
        if (keySeq != -1) {
            flagStr = mLocalFeeHelper.getSecureString("local_cache_flag", "");
        }
        Logger.debug("keySeq值:  " + keySeq + " 本地缓存标志位是否发生变化: " + !("local_cache_flag".equals(flagStr)));
        if (keySeq != -1 && "local_cache_flag".equals(flagStr)) {
            String key = mOpenUserName + "|" + appid + "|" + ChargePoint;

            if (isValidLocalFeeUserName()) {
                String feeStrValue = mLocalFeeHelper.getSecureString(key, "");
                if (!TextUtils.isEmpty(feeStrValue)) {
                    String[] feeArray = feeStrValue.split("\\|");
                    Logger.log("PayActivity", "localPricing()", "fee cache size = " + feeArray.length);

                    // Example with MaxLocCheck 5: the record "6|3|E|1|S" gives a free count of 3
                    // above 0 and a used count of 1 below 5, so it breaks out of the switch. It is
                    // rewritten as "6|2|E|2|S" and true is returned. Any other field count stores
                    // a boolean under the same key instead.
                    if (feeArray != null && feeArray.length == 5) { // 费用类型|免费使用次数|免费截止时间|已使用次数|记录时间
                        mFeeType = Integer.parseInt(feeArray[0]);
                        mFreeUseCount = Integer.parseInt(feeArray[1]);
                        mEndTime = feeArray[2];
                        mUsedTimes = Integer.parseInt(feeArray[3]);
                        // The first eight characters of the record stamp are compared with today's
                        // yyyyMMdd date for fee types 1, 3 and 4. Fee type 101 compares the whole
                        // stamp with FormatUtils.getCurrentHour().
                        String pricingDate = feeArray[4].substring(0, 8);
                        String hour = feeArray[4];
                        Logger.debug("pricingDate = " + pricingDate + ", hour = " + hour);
                        String maxPaySeq = "5";
                        try {
                            // MaxLocCheck caps how many consecutive local grants are allowed
                            // before a remote check is forced. It defaults to "5" when absent or
                            // unreadable.
                            maxPaySeq = mLocalFeeHelper.getString("MaxLocCheck", "5");
                        } catch (Exception ex) {
                        }

                        switch (mFeeType) {
                            case 1:
                            case 3: // 包时长
                            case 4: // 包帐期
                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMdd");
                                String nowDateStr = simpleDateFormat2.format(new Date());
                                if (mUsedTimes < Integer.parseInt(maxPaySeq)
                                        && nowDateStr.equals(pricingDate)) {
                                    break;
                                }
                                return false;

                            // Fee type 5 always grants and returns without rewriting the record,
                            // so its counters never change.
                            case 5: // 买断
                                if (!mLocalFeeHelper.getBoolean("tip")) {
                                    showDialog(DIALOG_FREE);
                                } else {
                                    finished(SDKApi.PAY_SUCCESS);
                                }
                                return true;

                            case 6: // 包次数
                            case 100: // 免费试用（次数）
                                if (mFreeUseCount > 0 && mUsedTimes < Integer.parseInt(maxPaySeq)) {
                                    break;
                                }
                                return false;

                            case 101: // 免费试用（期间）
                                String hourStr = FormatUtils.getCurrentHour();
                                if (mUsedTimes < Integer.parseInt(maxPaySeq) && hourStr.equals(hour)) {
                                    break;
                                }
                                return false;

                            case 0:
                            case 2:
                            case 7:
                            case 8:
                            default:
                                return false;
                        }
                        // 费用类型 \ 免费试用次数 \ 免费截止时间 \ 使用次数 \ 记录时间

                        String feeStr = mFeeType + "|" + (mFreeUseCount - 1) + "|" + mEndTime + "|" + (mUsedTimes + 1)
                                + "|" + hour;
                        mLocalFeeHelper.putSecureString(key, feeStr);
                        // The "tip" preference records that the user ticked the box to skip this
                        // notice. When it is set, the payment finishes as a success with no
                        // dialog.
                        if (!mLocalFeeHelper.getBoolean("tip")) {
                            showDialog(DIALOG_FREE);
                        } else {
                            finished(SDKApi.PAY_SUCCESS);
                        }

                        return true;
                    } else {
                        // Writes a boolean under the fee key when the record does not have exactly
                        // five fields.
                        mLocalFeeHelper.putBoolean(key, true);
                    }
                }
            }
        } else {
            // Reached when no key sequence exists or the cache flag is missing. The whole fee
            // store is cleared and a fresh key is saved, so any previously cached records become
            // unusable.
            mLocalFeeHelper.clear();
            ConfigManager.getInstance().resetKey();
            ConfigManager.getInstance().save(mActivity);
            Logger.debug("初始化密钥并清空本地计费策略");
        }

        return false;
    }

    /**
     * Builds the free-use notice for DIALOG_FREE out of views created in code: a title bar, a
     * message, a "no tip" checkbox and a confirm button. The returned dialog is never cancelable.
     * FreeTipSureClickListener receives the checkbox, so the user's choice can be acted on when
     * the button is pressed.
     */
    public Dialog onCreateDialog(int id) {
        dialog = new BaseDialog(this.mActivity);

        switch (id) {
            case DIALOG_FREE: {
                // 使用动态生成的view
                Activity activity = this.mActivity;
                LinearLayout layout = new LinearLayout(activity);
                int dialogWidth = DensityUtils.dip2px(300.0F, activity);
                // Orientation 1 is vertical. The -2 values are WRAP_CONTENT, and the -1 values are
                // MATCH_PARENT.
                layout.setOrientation(1);
                layout.setBackgroundDrawable(DialogBackground.create(activity));
                layout.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, -2));
                FrameLayout titleLayout = new FrameLayout(activity);
                titleLayout.setId(StringResources.getInstance(activity).getId("titlebar"));
                titleLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                titleLayout.addView(TitleBar.create(activity));
                layout.addView(titleLayout);
                TextView msgView = new TextView(activity);
                msgView.setId(StringResources.getInstance(activity).getId("tv_msg"));
                msgView.setTextColor(Color.parseColor("#ff7800"));
                msgView.setTextSize(16.0F);
                int margin = DensityUtils.dip2px(20.0F, activity);
                LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(-2, -2);
                msgParams.setMargins(margin, margin, margin, 0);
                layout.addView(msgView, msgParams);
                CheckBox tipBox = new CheckBox(activity);
                tipBox.setId(StringResources.getInstance(activity).getId("rb_tip"));
                tipBox.setTextColor(Color.parseColor("#000000"));
                tipBox.setTextSize(16.0F);
                tipBox.setText(StringResources.getInstance(activity).getString("pay_no_tip"));
                int tipTopMargin = DensityUtils.dip2px(10.0F, activity);
                LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(-2, -2);
                tipParams.setMargins(margin, tipTopMargin, margin, 0);
                layout.addView(tipBox, tipParams);
                Button sureButton = new Button(activity);
                sureButton.setId(StringResources.getInstance(activity).getId("btn_sure"));
                sureButton.setBackgroundDrawable(ButtonBackground.create(activity));
                sureButton.setTextColor(Color.parseColor("#cc6600"));
                sureButton.setTextSize(20.0F);
                sureButton.setText(StringResources.getInstance(activity).getString("pay_btn_sure"));
                int buttonPadding = DensityUtils.dip2px(7.0F, activity);
                int buttonMargin = DensityUtils.dip2px(15.0F, activity);
                int buttonWidth = DensityUtils.dip2px(150.0F, activity);
                int buttonHeight = DensityUtils.dip2px(40.0F, activity);
                sureButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
                // Gravity 1 centres the text horizontally. Gravity 17 centres the button both ways
                // within the dialog layout.
                sureButton.setGravity(1);
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
                buttonParams.gravity = 17;
                layout.addView(sureButton, buttonParams);
                ((TextView) layout.findViewById(ResourceUtils.getId("titlebar")).findViewById(ResourceUtils.getId("t_title")))
                        .setText("\u63d0\u793a");
                TextView tipView = (TextView) layout.findViewById(StringResources.getInstance(this.mActivity).getId("tv_msg"));

                // 截止时间 yyyyMMddHHmmss 格式化为 yyyy-MM-dd  HH:mm:ss
                StringBuilder endTimeBuilder = new StringBuilder();
                String endDate = this.mEndTime;
                if (endDate != null && !"".equals(endDate) && endDate.length() == 14) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(endDate.substring(0, 4)).append("-").append(endDate.substring(4, 6)).append("-")
                            .append(endDate.substring(6, 8));
                    endDate = buffer.toString();
                }
                StringBuilder dateBuilder = endTimeBuilder.append(endDate).append("  ");
                String endClock = this.mEndTime;
                if (endClock != null && !"".equals(endClock) && endClock.length() == 14) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(endClock.substring(8, 10)).append(":").append(endClock.substring(10, 12))
                            .append(":").append(endClock.substring(12, 14));
                    endClock = buffer.toString();
                }
                String endTimeText = dateBuilder.append(endClock).toString();
                String tipText;
                // Fee types 3, 4, 5, 6, 8, 100 and 101 get a message. Types 6 and 100 append the
                // remaining free count, and types 3 and 101 append the formatted end time. Every
                // other type leaves the text empty.
                switch (mFeeType) {
                    case 0:
                        tipText = "";
                        break;
                    case 1:
                        tipText = "";
                        break;
                    case 2:
                        tipText = "";
                        break;
                    case 3:
                        tipText = "\u60a8\u5df2\u7ecf\u8ba2\u8d2d\u4e86\u5305\u65f6\u957f\u4e1a\u52a1\uff0c\u672c\u6b21\u6d88\u8d39\u65e0\u9700\u518d\u652f\u4ed8\u3002\n\n\u60a8\u53ef\u4ee5\u4f7f\u7528\u5230"
                                + endTimeText;
                        break;
                    case 4:
                        tipText = "\u60a8\u5df2\u7ecf\u8ba2\u8d2d\u4e86\u5305\u5e10\u671f\u4e1a\u52a1\uff0c\u672c\u6b21\u6d88\u8d39\u65e0\u9700\u518d\u652f\u4ed8\u3002";
                        break;
                    case 5:
                        tipText = "\u60a8\u5df2\u7ecf\u4e70\u65ad\u8be5\u4e1a\u52a1\uff0c\u672c\u6b21\u6d88\u8d39\u65e0\u9700\u518d\u652f\u4ed8\uff01";
                        break;
                    case 6:
                        tipText = "\u60a8\u5df2\u7ecf\u8ba2\u8d2d\u4e86\u5305\u6b21\u6570\u4e1a\u52a1\uff0c\u672c\u6b21\u6d88\u8d39\u65e0\u9700\u518d\u652f\u4ed8\u3002\n\n\u60a8\u8fd8\u53ef\u4ee5\u4f7f\u7528"
                                + mFreeUseCount + "\u6b21\u3002";
                        break;
                    case 7:
                        tipText = "";
                        break;
                    case 8:
                        tipText = "\u60a8\u5df2\u7ecf\u8ba2\u8d2d\u4e86\u5305\u65f6\u957f\u4e1a\u52a1\uff0c\u672c\u6b21\u6d88\u8d39\u65e0\u9700\u518d\u652f\u4ed8\uff01";
                        break;
                    case 100:
                        tipText = "\u60a8\u6b63\u5728\u4f7f\u7528\u514d\u8d39\u8bd5\u7528\u4e1a\u52a1\uff0c\u672c\u6b21\u6d88\u8d39\u65e0\u9700\u652f\u4ed8\u3002\n\n\u60a8\u8fd8\u53ef\u4ee5\u514d\u8d39\u8bd5\u7528"
                                + mFreeUseCount + "\u6b21\u3002";
                        break;
                    case 101:
                        tipText = "\u60a8\u6b63\u5728\u4f7f\u7528\u514d\u8d39\u8bd5\u7528\u4e1a\u52a1\uff0c\u672c\u6b21\u6d88\u8d39\u65e0\u9700\u652f\u4ed8\u3002\n\n\u60a8\u53ef\u4ee5\u514d\u8d39\u8bd5\u7528\u5230"
                                + endTimeText;
                        break;
                    default:
                        tipText = "";
                        break;
                }
                // With no message there is nothing to show: the payment is finished as a success
                // and dialog is set to null, so showDialog displays nothing.
                if ("".equals(tipText)) {
                    finished(SDKApi.PAY_SUCCESS);
                    dialog = null;
                    break;
                }
                tipView.setText(tipText);

                dialog.setContentView(layout);

                View sureView = layout.findViewById(StringResources.getInstance(this.mActivity).getId("btn_sure"));
                CheckBox hideTipsCheckBox = (CheckBox) layout.findViewById(StringResources.getInstance(this.mActivity)
                        .getId("rb_tip"));

                sureView.setOnClickListener(new FreeTipSureClickListener(this, hideTipsCheckBox));

                break;
            }

            default:
                break;
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        return dialog;
    }

    /**
     * The total fee is price times Quantity when Quantity is positive, otherwise just price. For
     * example, a price of 500 with quantity 3 gives 1500; with a balance of 2000 the mini hub
     * opens. Mini mode always opens the full hub, and merchant-charge mode goes to the charge list
     * instead.
     */
    public void showMainDialog() {
        int mFeeValue = getInstance().price;
        if (getInstance().Quantity > 0) {
            mFeeValue = getInstance().price * getInstance().Quantity;
        }
        if (SdkMain.isMini) {
            Intent paycore = new Intent(mActivity, PayHubActivity.class);
            mActivity.startActivity(paycore);
        } else if (SdkMain.isCpCharge) {
            gotoCharge();
        } else if (getInstance().mBalance >= mFeeValue) {
            Intent paycore = new Intent(mActivity, MiniPayHubActivity.class);
            mActivity.startActivity(paycore);
        } else {
            Intent paycore = new Intent(mActivity, PayHubActivity.class);
            mActivity.startActivity(paycore);
        }
    }

    /**
     * Splits payTypeList into fast-pay types and the rest. Each type with fastPay == 1 is assigned
     * to fastPaytypeSchema, so the last one listed wins. The others are keyed by type, so a
     * repeated type keeps its last entry.
     */
    public Map searchSupportType() {
        Map types = new HashMap();
        for (PayType payschema : (ArrayList<PayType>) payTypeList) {
            if (payschema.fastPay == 1) {
                fastPaytypeSchema = payschema;
            } else {
                types.put(payschema.type, payschema);
            }
        }
        return types;
    }

    /**
     * Builds the list of selectable pay types from the pricing response. Mini mode drops types 2,
     * 7 and 8. The full mode shows type 2 only for final prices from 100 up to the configured
     * maximum, and type 8 only from 100 to 100000. Both modes drop types that PayType.isSupported
     * rejects.
     */
    public ArrayList<PayType> filtratePayType() {
        ArrayList list = new ArrayList();
        if (SdkMain.isMini) {
            for (PayType payType : (ArrayList<PayType>) mPricingMessageResponse.getPayTypes()) {
                getFinalPricePay(payType);
                payType.getChargeRate();
                int order = payType.order;
                if (payType.getType() != 2 && payType.getType() != 8 && payType.getType() != 7
                        && PayType.isSupported(payType.getType())) {
                    list.add(payType);
                }
            }
        } else {
            for (PayType payType : (ArrayList<PayType>) mPricingMessageResponse.getPayTypes()) {
                int finalPricePay = getFinalPricePay(payType);
                payType.getChargeRate();
                int order = payType.order;
                // 类型2和8的金额超出范围时不显示
                boolean outOfRange;
                if (payType.getType() == 2) {
                    outOfRange = finalPricePay < 100
                            || finalPricePay > ConfigStore.getInstance(mActivity).getShenZhouFuMaxPrice();
                } else {
                    outOfRange = payType.getType() == 8 && (finalPricePay < 100 || finalPricePay > 100000);
                }
                if (outOfRange || !PayType.isSupported(payType.getType())) {
                    continue;
                }
                list.add(payType);
            }
            // A stored "pcpaylink" adds a synthetic pay type 110 at the end of the list. It has no
            // charge rate or price of its own.
            urlPayTypePC = mHelper.getString("pcpaylink", "");
            if (urlPayTypePC != null && !"".equals(urlPayTypePC)) {
                PayType pcPayType = new PayType();
                pcPayType.type = 110;
                pcPayType.name = "\u901a\u8fc7\u7535\u8111\u652f\u4ed8";
                list.add(pcPayType);
            }
        }
        return list;
    }

    public void getRegFeeType() {
        regFeeTypeList.clear();
        String regFeeType = mHelper.getString("reg_fee_type", "");
        if (regFeeType != null && !"".equals(regFeeType)) {
            // String.split drops trailing empty pieces but keeps inner ones, so "a##b" adds "a",
            // "" and "b".
            for (String feeType : regFeeType.split("#")) {
                regFeeTypeList.add(feeType);
            }
        }
    }

    /**
     * Looks up type 1 and then type 9, each only if its matching package is installed. The first
     * match wins, and null means neither is available. The keys are boxed Integers, matching the
     * autoboxed types that searchSupportType puts in the map.
     */
    public PayType isSupportFastPay(Map map) {
        if (map.containsKey(Integer.valueOf(1)) && NetworkUtils.isAppInstalled(mActivity, "com.alipay.android.app")) {
            return (PayType) map.get(Integer.valueOf(1));
        }
        if (map.containsKey(Integer.valueOf(9)) && NetworkUtils.isAppInstalled(mActivity, "com.tenpay.android.service")) {
            return (PayType) map.get(Integer.valueOf(9));
        }
        return null;
    }

    /**
     * 余额大于支付值，支持应用豆，否则直接进入充值环节
     *
     * @param isShowBalance
     */
    public void handleAiBeiBi(boolean isShowBalance) {
        // Pays from balance only when the balance is positive and covers mFinalPrice. Otherwise it
        // offers a recharge dialog whose confirm button goes to RechargeSureListener.
        if (mBalance > 0 && mFinalPrice <= mBalance) {
            showYingyongDouConfirmDlg(isShowBalance);
        } else {
            String tipText = StringResources.getInstance(mActivity).getString("pay_no_engouth_tip",
                    ResourceUtils.getString("pay_v_name"));
            DoubleButtonDialogBuilder builder = new DoubleButtonDialogBuilder(mActivity).setMessage(tipText);
            builder.setSureButton(StringResources.getInstance(mActivity).getString("pay_go"), new RechargeSureListener(this))
                    .show();
        }
    }

    /**
     * Shows the account section when the account is active or the balance is positive.
     */
    public boolean isShowAccountLayout() {
        return IFACTIVE || mBalance > 0;
    }

    /**
     * Stores the new balance only. No view is refreshed here.
     */
    final void freshBalance(int v) {
        Logger.log("PayActivity", "freshAccountInfo()", "start fresh account info");
        mBalance = v;

    }

    /**
     * Converts a fee into the in-app currency by dividing by the "yingyongdou_rate" preference
     * (default 10). The result is formatted with the "yingyongdou_decimal" number of places
     * (default 1); for example, 1320 becomes "132.0". FormatUtils.trimZeros then post-processes
     * the text. A non-numeric rate preference makes parseDouble throw.
     */
    public String getAibeibi(int fee) {
        double mAibeiShopRate4ThirdPay = Double.parseDouble(mHelper.getString("yingyongdou_rate", "10"));
        String balanceStr = String.format("%1." + mHelper.getString("yingyongdou_decimal", "1") + "f", (fee) / mAibeiShopRate4ThirdPay);
        balanceStr = FormatUtils.trimZeros(balanceStr);
        Logger.debug("balanceStr" + balanceStr);
        return balanceStr;
    }

    /**
     * 获取第三方支付的服务费
     *
     * @param payType
     * @return
     */
    public int getPayChargeRateInt(PayType payType) {
        // A rate of exactly 100 has no surcharge. Any other rate charges getPrice(rate - 100),
        // floored at 1. For example, rate 110 with price 600 and quantity 2 gives 120. A rate
        // below 100 produces a negative amount, which the floor turns into 1.
        int exaggerate;
        if (payType.getChargeRate() == 100) {
            exaggerate = 0;
        } else {
            exaggerate = getPrice(payType.getChargeRate() - 100);
            exaggerate = exaggerate > 0 ? exaggerate : 1;
        }
        return exaggerate;
    }

    /**
     * 获取实际支付（买入量）的第三方支付金额
     *
     * @param payType
     * @return
     */
    public String getFinalPricePay4Aipay(PayType payType) {
        return getAibeibi(getFinalPricePay(payType));
    }

    /**
     * 获取实际支付的第三方支付金额
     *
     * @param payType
     * @return
     */
    public int getFinalPricePay(PayType payType) {
        // For rates above 100 the amount is the base price plus the surcharge, each floored at 1.
        // For example, rate 110 with price 600 and quantity 2 gives 1200 + 120 = 1320. Other rates
        // scale the price directly: rate 80 gives 960. A zero result becomes 1.
        int primeRate = 0;
        if (payType.getChargeRate() > 100) {
            int exaggerate = 0;
            primeRate = getPrice(100);
            exaggerate = getPrice(payType.getChargeRate() - 100);
            primeRate = primeRate > 0 ? primeRate : 1;
            exaggerate = exaggerate > 0 ? exaggerate : 1;
            primeRate += exaggerate;
        } else {
            primeRate = getPrice(payType.getChargeRate());
            primeRate = primeRate > 0 ? primeRate : 1;
        }
        return primeRate;
    }

    /**
     * Price mode 0 uses the merchant price and any other mode uses FeeInfo's fee price. Either is
     * multiplied by Quantity and discount before an integer division by 100, so fractions are
     * truncated: 333 × 1 × 10 / 100 = 33. The product is computed in int.
     */
    private int getPrice(int discount) {
        int price;
        if (mFeeinfoSchema.getPriceMode() == 0) {
            price = (this.price * Quantity * discount / 100);
        } else {
            price = (mFeeinfoSchema.getFeePrice() * Quantity * discount / 100);
        }
        return price;
    }

    /**
     * 获得手续费
     *
     * @param payType
     * @return
     */
    public String getPayChargeRate(PayType payType) {
        // Formats the surcharge from getPayChargeRateInt with FormatUtils.formatYuan and the "元"
        // unit.
        int payRate = getPayChargeRateInt(payType);
        return FormatUtils.formatYuan(payRate, "元");
    }

    /**
     * 获得手续费
     *
     * @param payType
     * @return
     */
    public String getPayChargeRate4Aipay(PayType payType) {
        // Same surcharge, converted with getAibeibi and followed by the configured currency unit.
        int payRate = getPayChargeRateInt(payType);
        return getAibeibi(payRate) + getUnit();
    }

    /**
     * 充值
     */
    public void gotoCharge() {
        // Always sends a fresh charge-list request. ChargeListReplyCallback handles the reply, and
        // the cached mGetChargeListMsgResponse is not consulted here.
        ChargeListRequest chargeListRequest = new ChargeListRequest();
        chargeListRequest.encryptedImsi = DesProxy.encrypt(NetworkUtils.getImsi(mActivity), RANDOM_KEY);
        PayRequestManager.getInstance().sendRequest(this, chargeListRequest, new ChargeListReplyCallback(this, mActivity));
    }

    /**
     * 获得应用豆单位
     *
     * @return
     */
    public String getUnit() {
        // Unit label from the "yingyongdou_unit" preference, defaulting to "豆".
        return mHelper.getString("yingyongdou_unit", "豆");
    }

    /**
     * Builds the resource-config query. A non-general channel sends channelid plus channelversion,
     * falling back to innerversion when the outer version is empty. The general channel sends
     * outdefversion, falling back to innerversion. Both end with the device id and appid.
     */
    private String getResourceUrl() {
        StringBuffer url = new StringBuffer(
                "http://payconfig.example:6868/qryConfig/payment/notifyCallBackUrl");
        String channel = PayEnvironment.getInstance().getChannel();
        ConfigReader.init();
        String outdefversion = ConfigReader.getOuterValue("Version");
        ConfigReader.init();
        String innerversion = ConfigReader.getInnerValue("Version");
        Logger.log("PayActivity", "getResourceUrl()", "channel = " + channel + "  generalVer = "
                + outdefversion + "  innerVer = " + innerversion);
        if (!channel.equals("general")) {
            url.append("?channelid=").append(channel);
            if (outdefversion == null || TextUtils.isEmpty(outdefversion)) {
                url.append("&innerversion=").append(innerversion);
            } else {
                url.append("&channelversion=").append(outdefversion);
            }

        } else {
            if (outdefversion == null || TextUtils.isEmpty(outdefversion)) {
                url.append("?innerversion=").append(innerversion);
            } else {
                url.append("?outdefversion=").append(outdefversion);
            }
        }
        url.append("&terminalid=").append(NetworkUtils.getDeviceId(mActivity)).append("&waresid=")
                .append(appid);
        Logger.log("PayActivity", "getResourceUrl()", "ResourceUrl = " + url.toString());
        return url.toString();
    }

    /**
     * Ensures the "tempzip" folder and "temp.zip" exist under the app files directory and returns
     * the file's path. If creating the file fails, it returns "", and opening that path then fails
     * with an IOException in getResourcesFile.
     */
    private String getZipFilePath() {
        StringBuffer filePath = new StringBuffer(PayEnvironment.getInstance().getContext().getFilesDir()
                .getAbsolutePath()
                + "/tempzip");
        File tempFile = new File(filePath.toString());
        if (!tempFile.exists()) {
            tempFile.mkdir();
        }
        filePath.append("/temp.zip");
        tempFile = new File(filePath.toString());
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                return "";
            }
        }
        return filePath.toString();
    }

    /**
     * Downloads and unpacks the resource bundle, then publishes the outcome in
     * PayEnvironment.resourceState. State 1 is set after a successful unzip or on 204, meaning
     * there is nothing to download. Any other status, and any I/O or protocol error including one
     * during close, sets 99.
     */
    public void getResourcesFile() {
        InputStream is = null;
        FileOutputStream fos = null;
        String tmpurl = getResourceUrl();
        HttpGet httpGet = new HttpGet(tmpurl);
        try {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, ProxyResolver.getHttpHost());
            HttpResponse response = httpClient.execute(httpGet);
            Logger.log("PayActivity", "getResourcesFile()", "get Res StatusCode = "
                    + response.getStatusLine().getStatusCode()
                    + "(200: download 204:SUCCESS other: fail)");

            int statuCode = response.getStatusLine().getStatusCode();
            // The body is streamed to temp.zip and unzipped into the files directory, and the zip
            // is then deleted. If ResourceUtils.getResourcePath() exists after unzipping,
            // ZipUtils.extract unpacks that file as well.
            if (statuCode == 200) {
                fos = new FileOutputStream(getZipFilePath());
                is = response.getEntity().getContent();
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }
                byte[] buf = new byte[1024];
                int readLenth = 0;
                while ((readLenth = is.read(buf)) > 0) {
                    fos.write(buf, 0, readLenth);
                }
                String unzipPath = PayEnvironment.getInstance().getContext().getFilesDir().getAbsolutePath();
                File zipfile = new File(getZipFilePath());
                NetworkUtils.unzip(zipfile, unzipPath);
                Logger.log("PayActivity", "getResourcesFile()", "upZipFile success!!!!");
                zipfile.delete();
                zipfile = new File(ResourceUtils.getResourcePath());
                if (zipfile.exists()) {
                    ZipUtils.extract(ResourceUtils.getResourcePath());
                }
                PayEnvironment.resourceState = 1;
            } else if (statuCode == 204) {
                PayEnvironment.resourceState = 1;
            } else {
                PayEnvironment.resourceState = 99;
            }
        } catch (ClientProtocolException e) {
            PayEnvironment.resourceState = 99;
        } catch (IOException e) {
            PayEnvironment.resourceState = 99;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                PayEnvironment.resourceState = 99;
            }
        }
    }

    /**
     * Builds the balance-payment prompt, switching to the text that includes the surcharge when
     * the selected pay type's rate exceeds 100. The dialog appears only when the caller asks for
     * it and "is_aipay_show_confirm_dlg" is "true". Otherwise the payment is sent at once.
     */
    private void showYingyongDouConfirmDlg(boolean isShowBalance) {
        String primePayStr = getAibeibi(mFinalPrice);
        String shopChargeStr = getAibeibi(100) + getUnit();
        String tipText = StringResources.getInstance(mActivity).getString("pay_yingyongdou_paytip",
                ResourceUtils.getString("pay_v_name"), primePayStr, getUnit(), shopChargeStr);

        if (mCurPaytypeSchema != null && mCurPaytypeSchema.chargeRate > 100) {
            int payChangeItRate = getPayChargeRateInt(mCurPaytypeSchema);
            tipText = StringResources.getInstance(mActivity).getString("pay_yingyongdou_paytip4charge",
                    ResourceUtils.getString("pay_v_name"), primePayStr, getUnit(),
                    getAibeibi(payChangeItRate) + getUnit(), shopChargeStr);
        }

        String isShow_aipay_dlg = mHelper.getString("is_aipay_show_confirm_dlg", "false");
        boolean isShow = "true".equalsIgnoreCase(isShow_aipay_dlg);
        if (isShowBalance && isShow) {
            new DoubleButtonDialogBuilder(mActivity).setMessage(tipText)
                    .setSureListener(new BalancePaySureListener(this))
                    .setCancelListener(new BalancePayCancelListener(this)).show();
        } else {
            sendPayReq();
        }
    }

    /**
     * 手续费提示弹框
     *
     * @param callback
     */
    public void showPayDiscountRateMsgDlg(ICallBack callback, PayType paytypeSchema) {
        // A null callback does nothing. For a rate above 100, the dialog shows the total and the
        // PayTypeSelector.chargeFee part of it, and lets the user continue or change pay type. Any
        // other rate runs the callback directly.
        if (callback != null) {
            if (paytypeSchema.chargeRate > 100) {
                String primeStr = FormatUtils.formatYuan(mFinalPrice, "元");
                String surplusStr = FormatUtils.formatYuan(mFinalPrice - PayTypeSelector.chargeFee, "元");
                String tipMessge = "您共需支付" + primeStr + "，其中" + FormatUtils.formatYuan(
                        PayTypeSelector.chargeFee, "元") + "为商家手续费。";
                new DoubleButtonDialogBuilder(mActivity).setMessage(tipMessge)
                        .setSureButton("继续支付", new ContinuePayListener(this, callback))
                        .setCancelButton("更换支付方式", new ChangePayTypeListener(this)).show();
            } else {
                callback.onCallBack();
            }
        }
    }

    /**
     * 获取充值列表
     */
    public void getChargetypeList(ICallBack callBackInterface) {
        // Reuses the cached charge list when present and calls back at once. Otherwise it requests
        // the list and ChargeListTask calls back. onDestroy clears the cache, so each session
        // loads it once.
        if (mGetChargeListMsgResponse != null) {
            if (callBackInterface != null) {
                callBackInterface.onCallBack();
            }
        } else {
            ChargeListRequest chargeListRequest = new ChargeListRequest();
            chargeListRequest.encryptedImsi = DesProxy.encrypt(NetworkUtils.getImsi(mActivity), RANDOM_KEY);
            PayRequestManager.getInstance().sendRequest(this, chargeListRequest,
                    new ChargeListTask(this, mActivity, "正在加载充值列表...", callBackInterface));
        }
    }

    /**
     * Confirms the request was submitted and reports success right away.
     */
    public void payReqSucc() {

        Toast.makeText(mActivity, "支付请求已提交",
                Toast.LENGTH_SHORT).show();
        finished(SDKApi.PAY_SUCCESS);
    }

    /**
     * Shows the success toast, then posts a notification built with the app icon and label unless
     * "is_push_pay_result" is set to something other than "true" (the default is "true"). The
     * notification's PendingIntent wraps an empty Intent, and FLAG_AUTO_CANCEL removes the
     * notification when it is tapped.
     */
    public void paySucc() {
        if (SdkMain.isCpCharge) {
            Toast.makeText(mActivity, "充值成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mActivity, "支付成功", Toast.LENGTH_LONG).show();
        }

        if ("true".equalsIgnoreCase(mHelper.getString("is_push_pay_result", "true"))) {
            String message = StringResources.getInstance(mActivity).getString("pay_push",
                    FormatUtils.formatYuan(mFinalPrice, ""));

            Context con = mActivity;
            NotificationManager m = (NotificationManager) con
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            int icon = con.getApplicationInfo().icon;
            Intent intent = new Intent();
            Notification n = new Notification(icon, message, System.currentTimeMillis());
            PendingIntent pi = PendingIntent.getActivity(con, 0, intent, 0);
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            n
                    .setLatestEventInfo(
                            con,
                            con.getString(con.getApplicationInfo().labelRes),
                            message,
                            pi);

            m.notify(NetworkUtils.nextNotificationId(), n);
        }
        finished(SDKApi.PAY_SUCCESS);
    }

    /**
     * On a later entry, a success flagged earlier by onAlipayAfterHandler overrides the failure.
     * The flag and the failed order id are cleared and success is reported instead. On first entry
     * the payment always fails.
     */
    public void payFail() {
        if (!mIsFirstEntry) {
            if (PayEnvironment.getInstance().paySucceeded) {
                PayResultQuery.failedOrderId = "";
                PayEnvironment.getInstance().paySucceeded = false;
                Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                finished(SDKApi.PAY_SUCCESS);
            } else {
                Toast.makeText(mActivity, "支付失败",
                        Toast.LENGTH_SHORT).show();
                finished(SDKApi.PAY_FAIL);
            }
        } else {
            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
            finished(SDKApi.PAY_FAIL);
        }
    }

    /**
     * Every exit ends here. Report 1210 records the code, and mRetCode keeps it for onDestroy. All
     * tracked activities are finished before the callback runs. The callback gets an
     * "appid&waresid&orderNo" string, plus a signature over "orderNo&code" when both stored keys
     * exist, or "" otherwise.
     */
    public void finished(int retCode) {
        PayResultQuery.failedOrderId = "";
        StatisticsReporter.getInstance(mActivity).report(1210, "" + retCode);
        mRetCode = retCode;
        String pri = "";
        String key = "";
        try {
            pri = mTmpHelper.getSecureString("AppRespKey", "");
            key = mTmpHelper.getSecureString("AppModKey", "");
        } catch (Exception e) {
            pri = "";
        }

        String sign = appid + "&" + ChargePoint + "&" + exOrderNo;

        if (TextUtils.isEmpty(pri) || TextUtils.isEmpty(key)) {

            ActivityStack.getInstance().finishAll();
            mIPayResultCallback.onPayResult(retCode, "", sign);

        } else {

            String aa = exOrderNo + "&" + retCode;
            String sdksign = DesProxy.sign(aa, pri, key);

            ActivityStack.getInstance().finishAll();
            mIPayResultCallback.onPayResult(retCode, sdksign, sign);
        }

    }

    /**
     * Packs a view, its title and its refresh hook into a ViewBean.
     */
    public ViewBean createViewBean(View view, String title, IFresh fresh) {
        ViewBean bean = new ViewBean();
        bean.view = view;
        bean.title = title;
        bean.iFresh = fresh;
        return bean;
    }

    /**
     * Builds the transaction report sent from onDestroy. The sequence digest comes from waresid,
     * appuseseq and the stored "trans_flag". Only code 1001 counts as success: it marks resultFlag
     * "0" and remembers the pay type. Remote details are attached only when pricing returned a
     * transaction id, and mFeeinfoSchema must be non-null in that case.
     */
    private void handlerTransInfo(int retCode) {
        TransInfo transInfo = new TransInfo();
        transInfo.transFlag = NetworkUtils.getStoredValue(mActivity, "trans_flag");
        transInfo.appUseSeq = mAppuseseq;
        transInfo.appId = appid;
        transInfo.waresId = ChargePoint;
        transInfo.acid = acid;
        transInfo.transSeq = DesProxy.digest(transInfo.waresId + transInfo.appUseSeq + transInfo.transFlag);
        mTransseq = transInfo.transSeq;
        if (retCode == 1001) {
            transInfo.resultFlag = "0";
            mHelper.putInt("last_pay_type", mPayType);
        } else {
            transInfo.resultFlag = "1";
        }
        // 是否本地计费
        if (isLocalPricing) {
            transInfo.localPricing = 1;
        } else {
            transInfo.localPricing = 0;
            String cacheStr = null;
            if (mPricingMessageResponse != null) {
                cacheStr = mPricingMessageResponse.getTransId();
            }
            if (!TextUtils.isEmpty(cacheStr)) {
                transInfo.transId = cacheStr;
                transInfo.remoteFlag = 1;
                transInfo.feeCode = mFeeinfoSchema.feeCode;
                transInfo.finalPrice = mFinalPrice;
                transInfo.payType = mPayType;

                if ("0".equals(transInfo.resultFlag)) {
                    Logger.debug("save last pay type: " + mPayType);
                    // Pay types 2 and 8 also remember the card subtype, each under its own key,
                    // after a successful remote payment.
                    if (mPayType == 2) {
                        mHelper.putString("shenzhou_fast_pay_type", cacheCardType);
                    } else if (mPayType == 8) {
                        mHelper.putString("gamecard_fast_pay_type", cacheCardType);
                    }
                }
            } else {
                transInfo.remoteFlag = 0;
            }

        }
        TransReporter.report(this, transInfo);
    }

    /**
     * Checks that the fee store belongs to the current user. It looks up the user key, or "nul"
     * when the user name is empty, and the value must equal the key itself. On a mismatch the
     * store is wiped, the cache flag and user marker are rewritten, and false is returned, so only
     * the next call for the same user returns true.
     */
    public boolean isValidLocalFeeUserName() {
        Logger.debug("\u68c0\u67e5\u672c\u5730\u8ba1\u8d39\u7b56\u7565");
        String userKey = this.mOpenUserName;
        if (TextUtils.isEmpty(this.mOpenUserName)) {
            userKey = KEY_NULL_USER;
        }
        Logger.debug("\u672c\u5730\u8ba1\u8d39\u7b56\u7565\u7528\u6237key: " + userKey);
        String storedUser = mLocalFeeHelper.getSecureString(userKey, "");
        Logger.debug("\u672c\u5730\u8ba1\u8d39\u7b56\u7565\u7528\u6237value: " + storedUser);
        boolean valid;
        if (!userKey.equals(storedUser)) {
            Logger.debug("\u7528\u6237\u5df2\u7ecf\u6362\u4e86, \u6e05\u7a7a");
            mLocalFeeHelper.clear();
            mLocalFeeHelper.putSecureString("local_cache_flag", "local_cache_flag");
            mLocalFeeHelper.putSecureString(userKey, userKey);
            Logger.debug("\u590d\u4f4d\u6807\u5fd7\u4f4d,\u590d\u4f4d\u7528\u6237");
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Both memo and status non-empty means failure; any other combination is treated as success.
     * In charge mode the result is only logged. A later entry records success in
     * PayEnvironment.paySucceeded for payFail to use. A first entry stores the memo as
     * failedOrderId on failure, or finishes with paySucc.
     */
    public void onAlipayAfterHandler(String memo, String resultStatus) {
        if (SdkMain.isCharge) {
            if (!mIsFirstEntry) {
                if (!TextUtils.isEmpty(memo)
                        && !TextUtils.isEmpty(resultStatus)) {
                    Logger.debug("alipay charge fail");
                } else {
                    Logger.debug("alipay charge success");
                }
            } else {
                if (!TextUtils.isEmpty(memo)
                        && !TextUtils.isEmpty(resultStatus)) {
                    Logger.log("UserChargeHelper", "loadAliChargeView()", "alipay charge fail");
                } else {
                    Logger.log("UserChargeHelper", "loadAliChargeView()", "alipay charge finish and start query chargeResult");
                }
            }
        } else {
            if (!mIsFirstEntry) {
                if (!TextUtils.isEmpty(memo)
                        && !TextUtils.isEmpty(resultStatus)) {
                    Logger.debug("alipay pay fail");
                    PayResultQuery.failedOrderId = "";
                    PayEnvironment.getInstance().paySucceeded = false;
                } else {
                    Logger.debug("alipay pay success");
                    PayEnvironment.getInstance().paySucceeded = true;
                }
            } else {
                if (!TextUtils.isEmpty(memo)
                        && !TextUtils.isEmpty(resultStatus)) {
                    Logger.debug("alipay pay fail");
                    PayResultQuery.failedOrderId = memo;
                } else {
                    Logger.debug("alipay pay success");
                    paySucc();
                }
            }
        }
    }

    /**
     * A missing intent or any code other than "1001" or "0000" counts as a failed recharge. "1001"
     * shows a cancel toast. "0000" starts a card charge query for channel 16 on
     * PayStarter.umpayTransId.
     */
    private void HandleUmPayChargeResult(int resultCode, Intent intent) {
        if (intent != null) {
            if (intent.getStringExtra("umpResultCode").equals("1001")) {
                Toast.makeText(mActivity, "\u53d6\u6d88\u5145\u503c", Toast.LENGTH_SHORT).show();
            } else if (intent.getStringExtra("umpResultCode").equals("0000")) {
                new CardChargeQuery(this).startCardCharge(16, PayStarter.umpayTransId, new UmPayRechargeCallback(this));
            } else {
                Toast.makeText(mActivity, "\u5145\u503c\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mActivity, "\u5145\u503c\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the returned code to Analytics first. "0000" queries the result for channel 16. Every
     * other outcome, including a missing intent, keeps PayStarter.umpayTransId as failedOrderId so
     * that a retry through sendPayReq reuses it.
     */
    private void HandleUmPayPayResult(int resultCode, Intent intent) {
        if (intent != null) {
            Analytics.sendCodeEvent("creditcardpay_return_code", intent.getStringExtra("umpResultCode"));
            if (intent.getStringExtra("umpResultCode").equals("1001")) {
                Toast.makeText(mActivity, "\u53d6\u6d88\u652f\u4ed8", Toast.LENGTH_SHORT).show();
                PayResultQuery.failedOrderId = PayStarter.umpayTransId;
            } else if (intent.getStringExtra("umpResultCode").equals("0000")) {
                new PayResultQuery(this).queryPayResult(16, PayStarter.umpayTransId);
            } else {
                PayResultQuery.failedOrderId = PayStarter.umpayTransId;
                Toast.makeText(mActivity, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        } else {
            PayResultQuery.failedOrderId = PayStarter.umpayTransId;
            Toast.makeText(mActivity, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads "pay_result" from the returned extras. "success" starts a charge or pay query for
     * channel 26 on nowTransId. In pay mode every other result, including a missing intent, stores
     * nowTransId as failedOrderId, while charge mode keeps no order id.
     */
    private void onNowPayResult(Intent intent) {
        if (SdkMain.isCharge) {
            if (intent == null) {
                Logger.log("PayActivity", "onActivityResult()", "charge fail");
                Toast.makeText(mActivity,
                        StringResources.getInstance(mActivity).getString("pay_card_charge_fail"),
                        Toast.LENGTH_SHORT).show();
            } else {
                String payResult = intent.getExtras().getString("pay_result");
                Analytics.sendCodeEvent("bankcardpay_return_code", payResult);
                if (payResult.equalsIgnoreCase("success")) {
                    Logger.log("PayActivity", "onActivityResult()", "charge success");
                    new CardChargeQuery(this).startCardCharge(26, nowTransId, new NowPayRechargeCallback(this));
                } else if (payResult.equalsIgnoreCase("fail")) {
                    Logger.log("PayActivity", "onActivityResult()", "charge fail");
                    Toast.makeText(mActivity,
                            StringResources.getInstance(mActivity).getString("pay_card_charge_fail"),
                            Toast.LENGTH_SHORT).show();
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    Logger.log("PayActivity", "onActivityResult()", "user cancel charge");
                } else {
                    Logger.log("PayActivity", "onActivityResult()", "pay fail, unkown reasons");
                }
            }
        } else if (intent == null) {
            PayResultQuery.failedOrderId = nowTransId;
            Logger.log("PayActivity", "onActivityResult()", "pay fail");
            Toast.makeText(mActivity, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
        } else {
            String payResult = intent.getExtras().getString("pay_result");
            Analytics.sendCodeEvent("bankcardpay_return_code", payResult);
            if (payResult.equalsIgnoreCase("success")) {
                Logger.log("PayActivity", "onActivityResult()", "pay success");
                new PayResultQuery(this).queryPayResult(26, nowTransId);
            } else if (payResult.equalsIgnoreCase("cancel")) {
                PayResultQuery.failedOrderId = nowTransId;
                Logger.log("PayActivity", "onActivityResult()", "user cancel pay");
                Toast.makeText(mActivity, "\u53d6\u6d88\u652f\u4ed8", Toast.LENGTH_SHORT).show();
            } else if (payResult.equalsIgnoreCase("fail")) {
                PayResultQuery.failedOrderId = nowTransId;
                Logger.log("PayActivity", "onActivityResult()", "pay fail");
                Toast.makeText(mActivity, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
            } else {
                PayResultQuery.failedOrderId = nowTransId;
                Logger.log("PayActivity", "onActivityResult()", "pay fail,unkown reasons");
                Toast.makeText(mActivity, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Works like onNowPayResult but reads "respCode" and "respMsg". "00" is success and queries
     * channel 115. "01", "02" and unknown codes are failures, with "02" shown as a cancel. In pay
     * mode each of these keeps nowTransId as failedOrderId.
     */
    private void onNowWeixinPayResult(Intent intent) {
        if (SdkMain.isCharge) {
            if (intent == null) {
                Logger.log("PayActivity", "onActivityResult()", "charge fail");
                Toast.makeText(mActivity, "\u5145\u503c\u5931\u8d25", Toast.LENGTH_SHORT).show();
            } else {
                String respCode = intent.getExtras().getString("respCode");
                String respMsg = intent.getExtras().getString("respMsg");
                Analytics.sendCodeEvent("wechatpay_now_return_code", respCode);
                if (respCode.equalsIgnoreCase("00")) {
                    Logger.log("PayActivity", "onActivityResult()", "charge success");
                    new CardChargeQuery(this).startCardCharge(115, nowTransId, new WechatRechargeCallback(this));
                } else if (respCode.equalsIgnoreCase("01")) {
                    Logger.log("PayActivity", "onActivityResult()", "charge fail");
                    Toast.makeText(mActivity, "\u5145\u503c\u5931\u8d25:" + respMsg, Toast.LENGTH_SHORT).show();
                } else if (respCode.equalsIgnoreCase("02")) {
                    Logger.log("PayActivity", "onActivityResult()", "user cancel charge");
                } else {
                    Toast.makeText(mActivity, "\u5145\u503c\u5931\u8d25:" + respMsg, Toast.LENGTH_SHORT).show();
                    Logger.log("PayActivity", "onActivityResult()", "charge fail, unkown reasons");
                }
            }
        } else if (intent == null) {
            PayResultQuery.failedOrderId = nowTransId;
            Logger.log("PayActivity", "onActivityResult()", "pay fail");
            Toast.makeText(mActivity, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
        } else {
            String respCode = intent.getExtras().getString("respCode");
            String respMsg = intent.getExtras().getString("respMsg");
            Analytics.sendCodeEvent("wechatpay_now_return_code", respCode);
            if (respCode.equalsIgnoreCase("00")) {
                Logger.log("PayActivity", "onActivityResult()", "pay success");
                new PayResultQuery(this).queryPayResult(115, nowTransId);
            } else if (respCode.equalsIgnoreCase("01")) {
                PayResultQuery.failedOrderId = nowTransId;
                Logger.log("PayActivity", "onActivityResult()", "pay fail");
                Toast.makeText(mActivity, "\u652f\u4ed8\u5931\u8d25:" + respMsg, Toast.LENGTH_SHORT).show();
            } else if (respCode.equalsIgnoreCase("02")) {
                PayResultQuery.failedOrderId = nowTransId;
                Logger.log("PayActivity", "onActivityResult()", "user cancel pay");
                Toast.makeText(mActivity, "\u652f\u4ed8\u53d6\u6d88", Toast.LENGTH_SHORT).show();
            } else {
                PayResultQuery.failedOrderId = nowTransId;
                Logger.log("PayActivity", "onActivityResult()", "pay fail, unkown reasons");
                Toast.makeText(mActivity, "\u652f\u4ed8\u5931\u8d25:" + respMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Routes by request code: 889 to the recharge handler, 888 to the card payment handler, 10 to
     * the bank card result, and request 0 with result 1 to the respCode-based handler. Any other
     * combination is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.log("PayActivity", "onActivityResult()", "");
        if (requestCode == 889) {
            HandleUmPayChargeResult(resultCode, intent);
        } else if (requestCode == 888) {
            HandleUmPayPayResult(resultCode, intent);
        } else if (requestCode == 10) {
            onNowPayResult(intent);
        } else if (requestCode == 0 && resultCode == 1) {
            onNowWeixinPayResult(intent);
        }
    }

    /**
     * 解析 key=value&key=value 格式的卡信息，取第2至第5项的值
     */
    public static String parCardInfo(String cardInfo) {
        String valueAt1 = "";
        String valueAt2 = "";
        String valueAt3 = "";
        String[] pairs = cardInfo.split("&");
        String valueAt4;
        if (pairs != null && pairs.length > 0) {
            String pair1 = pairs[1];
            if (pair1 != null) {
                valueAt1 = pair1.split("=")[1];
            }
            String pair2 = pairs[2];
            if (pair2 != null) {
                valueAt2 = pair2.split("=")[1];
            }
            String pair3 = pairs[3];
            if (pair3 != null) {
                valueAt3 = pair3.split("=")[1];
            }
            String pair4 = pairs[4];
            if (pair4 != null) {
                valueAt4 = pair4.split("=")[1];
            } else {
                valueAt4 = "";
            }
        } else {
            valueAt4 = "";
        }
        return valueAt1 + "," + valueAt3 + "," + valueAt4 + "," + valueAt2 + ",&";
    }

    /**
     * Consumes every first Back press, even when no dialog or action follows. Exit handling
     * applies only during guided registration or on tab -1 or 0. A forced guided registration
     * shows a toast instead. After visiting the account the press completes the payment, and
     * otherwise an exit confirmation appears.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Analytics.sendEvent("cashier_click_canncel", null);
            if (isLeadReg || tabIndex == -1 || tabIndex == 0) {
                if (!isMustLead) {
                    if (isGoAccount) {
                        paySucc();
                    } else {
                        DoubleButtonDialogBuilder builder = new DoubleButtonDialogBuilder(mActivity);
                        builder.setMessage(StringResources.getInstance(mActivity).getString("pay_is_exit"))
                                .setSureListener(new ExitDialogSureListener(this)).show();
                    }
                } else {
                    Toast.makeText(mActivity, ResourceUtils.getString("pay_account_remain"),
                            Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }

        return false;

    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logger.log("PayActivity", "onConfigurationChanged()", "");
    }

    public void onSaveInstanceState(Bundle outState) {
        Logger.log("PayActivity", "onSaveInstanceState()", "");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Logger.log("PayActivity", "onRestoreInstanceState()", "");
    }

    public void setTitleString(String title) {
    }

    /**
     * Handles message 2 from the payment SDK. The memo bounds are computed only so that a reply
     * lacking "memo=" or ";result=" makes substring throw, which lands in the failure branch.
     * PayResultParser.verifyResult decides the outcome: only retVal 2 with status "9000" goes on
     * to the success path, and every other value, including an exception, reports failure with
     * PayResultQuery.aliTransId.
     */
    public void onHandler(Message msg) {
        switch (msg.what) {
            case 2: {
                try {
                    String strRet2 = (String) msg.obj;
                    switch (msg.what) {
                        case 2: {
                            Logger.log("AliPayHandler", "handleMessage()", "strRet2: " + strRet2);
                            try {

                                int memoBeginIndex = strRet2.indexOf("memo=")
                                        + "memo=".length();
                                int memoEndIndex = strRet2.indexOf(";result=");
                                strRet2.substring(memoBeginIndex, memoEndIndex);
                                PayResultParser resultChecker = new PayResultParser(strRet2, mActivity);
                                // 验证签名
                                int retVal = resultChecker.verifyResult();
                                StatisticsReporter.getInstance(mActivity).report(1901, resultChecker.resultStatus);
                                Logger.debug("resultChecker.resultStatus " + resultChecker.resultStatus);
                                Logger.log("AliPayHandler", "handleMessage()", "retVal: " + retVal);
                                if (retVal == 1) {
                                    // 验证失败
                                    String signFailedMsg = StringResources.getInstance(mActivity)
                                            .getString("pay_check_sign_failed");
                                    new AlertDialog.Builder(mActivity)
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setTitle("提示")
                                            .setMessage(signFailedMsg)
                                            .setPositiveButton(StringResources.getInstance(mActivity)
                                                    .getString("pay_Ensure"), null).show();
                                    onAlipayAfterHandler(PayResultQuery.aliTransId, "9999");
                                } else if (retVal == 0) {
                                    onAlipayAfterHandler(PayResultQuery.aliTransId, "9999");
                                } else if ((retVal == 2)
                                        && "9000".equals(resultChecker.resultStatus)) {
                                    Logger.log("AliPayHandler", "handleMessage()", "alipay pay finish and start query PayResult");
                                    onAlipayAfterHandler(null, null);
                                } else {
                                    // 取其他值，均认为支付失败
                                    onAlipayAfterHandler(PayResultQuery.aliTransId, "9999");

                                }

                            } catch (Exception e) {
                                Logger.log("AliPayHandler", "handleMessage()", e.toString());
                                onAlipayAfterHandler(PayResultQuery.aliTransId, "9999");
                            }
                            break;
                        }
                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Entry point. The activity, handler, callback and entry flag must be stored before onCreate,
     * because onCreate's early failure path already calls finished.
     */
    public void startpay(Activity activity, boolean isFirstEntry,
                         Map parmaMap, Handler hd, IPayResultCallback iPayResultCallback) {
        mActivity = activity;
        mIPayResultCallback = iPayResultCallback;
        mHandler = hd;
        mIsFirstEntry = isFirstEntry;
        onCreate(parmaMap);
    }

    public PayManager getmStartTask() {
        return mStartTask;
    }

    public void setmBalance(int mBalance) {
        this.mBalance = mBalance;
    }

    public RemotePricingResponse getmPricingMessageResponse() {
        return mPricingMessageResponse;
    }

    public FeeInfo getmFeeinfoSchema() {
        return mFeeinfoSchema;
    }

    public ActivityHelper getmHelper() {
        return mHelper;
    }

    /**
     * Session task created in enter2PayHub. It stays null in mini-free local pricing and when
     * there is no network.
     */
    private PayManager mStartTask;
    /**
     * Digest computed in handlerTransInfo and handed to StatisticsReporter in onDestroy.
     */
    private String mTransseq;

    public void onStart() {
        Logger.log("PayActivity", "onStart()", "");
    }

    public void onRestart() {
        Logger.log("PayActivity", "onRestart()", "");
    }

    public void onResume() {
        Logger.log("PayActivity", "onResume()", "");
    }

    public void onPause() {
        Logger.log("PayActivity", "onPause()", "");
    }

    public void onStop() {
        Logger.log("PPayActivity", "onStop()", "");
    }

    /**
     * Clears the cached charge list and stops the session task only when a session was begun. It
     * then reports the transaction with the last finished code. handlerTransInfo must run before
     * setTransSeq, because it is what computes mTransseq.
     */
    public void onDestroy() {
        Log.d("onDestroy", "PayActivity onDestroy onDestroy onDestroy onDestroy");
        mGetChargeListMsgResponse = null;
        if (mStartTask != null && !isFail2Begsession) {
            mStartTask.stop();
        }
        handlerTransInfo(mRetCode);
        StatisticsReporter.getInstance(mActivity).setTransSeq(mTransseq);
        StatisticsReporter.getInstance(mActivity).setAppId(appid);
        StatisticsReporter.getInstance(mActivity).flush();
    }

    /**
     * Shows the logo only when logos are enabled and a title bar exists. A "pay_logo.png" in the
     * files directory takes priority, with the bundled drawable used when the file is absent or
     * unreadable. The title text is set only if a title bar is found.
     */
    public void handleTitleInfo(View root, String title) {
        View titlebar = root.findViewById(ResourceUtils.getId("titlebar"));

        boolean logoDisable = UiFlags.logoDisabled;
        if (!logoDisable && titlebar != null) {
            ImageView logo = (ImageView) titlebar.findViewById(ResourceUtils.getId("pay_logo"));

            Drawable logoDrawable = null;

            Context context = PayEnvironment.getInstance().getContext();
            String imgPath = PayEnvironment.getInstance().getContext().getFilesDir().getAbsolutePath() + "/pay_logo.png";
            File file = new File(imgPath);

            if (file.exists()) {
                logoDrawable = Drawable.createFromPath(imgPath);
            }
            if (logoDrawable == null) {
                logoDrawable = StringResources.getInstance(context).getDrawable("pay_logo");
            }

            logo.setImageDrawable(logoDrawable);
        }

        boolean titleBarVisible = titlebar != null;
        if (titleBarVisible) {
            TextView tTitle = (TextView) root.findViewById(ResourceUtils.getId("t_title"));
            tTitle.setText(title);
        }
    }

    /**
     * Sends an authentication request of type 1 carrying the verification code. UserAuthTask shows
     * the "pay_active_activing" progress text and handles the reply.
     */
    public void userAuth(String verifyCode, int timeout) {
        UserAuthRequest req = new UserAuthRequest();
        req.setAuthType(1);
        req.setVerifyCode(verifyCode);
        String activingMsg = StringResources.getInstance(mActivity).getString("pay_active_activing");
        PayRequestManager.getInstance().sendRequest(this, req, new UserAuthTask(this, mActivity, activingMsg));
    }

    public void hideMenuLy() {
    }

    public void showMenuLy() {
    }

}
