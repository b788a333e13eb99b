package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.os.AsyncTask;

import com.fentenix.pay.report.StatisticsReporter;
import com.fentenix.pay.mobile.protocol.request.AccountLoginRequest;
import com.fentenix.pay.mobile.protocol.request.AccountRequest;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeListRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest2;
import com.fentenix.pay.mobile.protocol.request.PassportRequest;
import com.fentenix.pay.mobile.protocol.request.PassportRequest2;
import com.fentenix.pay.mobile.protocol.request.PayConfirmRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.protocol.request.RemotePricingRequest;
import com.fentenix.pay.mobile.protocol.request.TmpKeyRequest;
import com.fentenix.pay.mobile.protocol.request.UserAuthRequest;
import com.fentenix.pay.mobile.protocol.response.AccountResponseC;
import com.fentenix.pay.mobile.protocol.response.AccountResponseH;
import com.fentenix.pay.mobile.protocol.response.AccountResponseK;
import com.fentenix.pay.mobile.protocol.response.AccountResponseO;
import com.fentenix.pay.mobile.protocol.response.ChargeResponseJ;
import com.fentenix.pay.mobile.protocol.response.ChargeResponseL;
import com.fentenix.pay.mobile.protocol.response.ChargeListResponse;
import com.fentenix.pay.mobile.protocol.response.PassportResponseB;
import com.fentenix.pay.mobile.protocol.response.PassportResponseD;
import com.fentenix.pay.mobile.protocol.response.PassportResponseE;
import com.fentenix.pay.mobile.protocol.response.PassportResponseG;
import com.fentenix.pay.mobile.protocol.response.PassportResponseP;
import com.fentenix.pay.mobile.protocol.response.PassportResponseQ;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.net.HttpRequestClient;
import com.fentenix.pay.mobile.iapppaysecservice.net.HttpResponse2;
import com.fentenix.pay.mobile.iapppaysecservice.task.TaskListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.ui.util.Analytics;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

public class PayRequestManager {
    private static AtomicInteger commandSeq = new AtomicInteger(1);
    private static PayRequestManager instance = new PayRequestManager();
    private final String tag = PayRequestManager.class.getSimpleName();
    private ActivityHelper keyStore = null;
    private ActivityHelper tmpKeyStore = null;

    private PayRequestManager() {
    }

    public static synchronized PayRequestManager getInstance() {
        return instance;
    }

    // Sequence numbers wrap back to 1 outside the range 1..10000
    private static synchronized int nextCommandId() {
        if (commandSeq.get() > 10000 || commandSeq.get() <= 0) {
            commandSeq.set(1);
        }
        return commandSeq.getAndIncrement();
    }

    public final void sendRequest(PayActivity paramPayActivity, PassportRequest passportRequest, TaskListener taskListener) {
        passportRequest.a(nextCommandId());
        new RequestTask(new RequestParams(paramPayActivity, "passport", passportRequest, new PassportResponseB(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, ChargeRequest chargeRequest, TaskListener taskListener) {
        chargeRequest.a(paramPayActivity.TOKEN_ID);
        chargeRequest.a(nextCommandId());
        new RequestTask(new RequestParams(paramPayActivity, "account", chargeRequest, new AccountResponseC(), taskListener)).execute(new Void[0]);
    }


    public final void sendRequest(PayActivity paramPayActivity, AccountRequest accountRequest, TaskListener taskListener) {
        accountRequest.a(paramPayActivity.TOKEN_ID);
        accountRequest.a(nextCommandId());
        new RequestTask(new RequestParams(paramPayActivity, "passport", accountRequest, new PassportResponseD(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, TmpKeyRequest tmpKeyRequest, TaskListener taskListener) {
        this.tmpKeyStore = new ActivityHelper(paramPayActivity.mActivity, "pay_tmpkeyfile");
        tmpKeyRequest.b = nextCommandId();
        tmpKeyRequest.g = paramPayActivity.TOKEN_ID;
        if (tmpKeyRequest.g == null || "".equals(tmpKeyRequest.g)) {
            return;
        }
        new RequestTask(new RequestParams(paramPayActivity, "passport", tmpKeyRequest, new PassportResponseE(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, ChargeListRequest chargeListRequest, TaskListener taskListener) {
        Logger.b("tokenid: " + (paramPayActivity.TOKEN_ID != null ? "[set]" : "null"));
        chargeListRequest.a(paramPayActivity.TOKEN_ID);
        chargeListRequest.a(nextCommandId());
        new RequestTask(new RequestParams(paramPayActivity, "account", chargeListRequest, new ChargeListResponse(), taskListener)).execute(new Void[0]);
    }


    public final void sendRequest(PayActivity paramPayActivity, PayRequest payRequest, TaskListener taskListener) {
        this.tmpKeyStore = new ActivityHelper(paramPayActivity.mActivity, "pay_tmpkeyfile");
        payRequest.a(nextCommandId());
        new RequestTask(new RequestParams(paramPayActivity, "passport", payRequest, new PassportResponseG(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, ChargeRequest2 chargeRequest2, TaskListener taskListener) {
        chargeRequest2.a(paramPayActivity.TOKEN_ID);
        chargeRequest2.a(nextCommandId());
        new RequestTask(new RequestParams(paramPayActivity, "account", chargeRequest2, new AccountResponseH(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, PayConfirmRequest payConfirmRequest, TaskListener taskListener) {
        payConfirmRequest.a(paramPayActivity.TOKEN_ID);
        payConfirmRequest.a(nextCommandId());
        new RequestTask(new RequestParams(paramPayActivity, "charge", payConfirmRequest, new ChargeResponseJ(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, PayRequest2 payRequest2, TaskListener taskListener) {
        payRequest2.a(paramPayActivity.TOKEN_ID);
        payRequest2.a(nextCommandId());
        payRequest2.b("0");
        new RequestTask(new RequestParams(paramPayActivity, "account", payRequest2, new AccountResponseK(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, RemotePricingRequest remotePricingRequest, TaskListener taskListener) {
        remotePricingRequest.a(paramPayActivity.TOKEN_ID);
        remotePricingRequest.a(nextCommandId());
        new RequestTask(new RequestParams(paramPayActivity, "charge", remotePricingRequest, new ChargeResponseL(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, AccountLoginRequest accountLoginRequest, TaskListener taskListener) {
        accountLoginRequest.a(paramPayActivity.TOKEN_ID);
        accountLoginRequest.a(nextCommandId());
        new RequestTask(new RequestParams(paramPayActivity, "account", accountLoginRequest, new AccountResponseO(), taskListener)).execute(new Void[0]);
    }


    public final void sendRequest(PayActivity paramPayActivity, UserAuthRequest userAuthRequest, TaskListener taskListener) {
        userAuthRequest.a(paramPayActivity.TOKEN_ID);
        userAuthRequest.a(nextCommandId());
        new RequestTask(new RequestParams(paramPayActivity, "passport", userAuthRequest, new PassportResponseP(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, PassportRequest2 passportRequest2, TaskListener taskListener) {
        passportRequest2.a(paramPayActivity.TOKEN_ID);
        passportRequest2.a(nextCommandId());
        new RequestTask(new RequestParams(paramPayActivity, "passport", passportRequest2, new PassportResponseQ(), taskListener)).execute(new Void[0]);
    }


    static final class RequestParams {
        public int delay = 0;
        public PayActivity activity;
        public String type;
        public BaseRequest request;
        public PayResponse response;
        public TaskListener listener;

        public RequestParams(PayActivity activity, String type, BaseRequest request, PayResponse response, TaskListener taskListener) {
            this.activity = activity;
            this.type = type;
            this.request = request;
            this.response = response;
            this.listener = taskListener;
        }

    }

    final class RequestTask extends AsyncTask<Void, Void, Void> {
        private RequestParams params;
        private boolean netConnected = false;
        private String randomKey;

        public RequestTask(RequestParams requestParams) {
            this.params = requestParams;
            tmpKeyStore = new ActivityHelper(requestParams.activity.mActivity, "pay_tmpkeyfile");
            randomKey = requestParams.activity.RANDOM_KEY;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (netConnected) {
                if (this.params.delay > 0) {
                    try {
                        Thread.sleep(this.params.delay);
                    } catch (Exception e) {
                    }
                }
                try {
                    HttpRequestClient httpRequestClient = new HttpRequestClient(this.params.activity.mActivity);
                    String body;
                    try {
                        body = this.params.request.b();
                    } catch (Exception e) {
                        Logger.a("YeepayManager", "doInBackground()", e.toString());
                        body = null;
                    }
                    Logger.a("YeepayManager", "doInBackground()", "request CommandID = " + this.params.request.a + "  and this is response CommandID = " + this.params.response.c());
                    String requestTag = PayRequestManager.this.tag;
                    Logger.c("请求json=" + body);
                    HttpResponse2 httpResponse;
                    try {
                        Hashtable hashtable = new Hashtable();
                        // The body signature key depends on the command id
                        String bodySign;
                        if (1 == this.params.request.a) {
                            String encoded = DesProxy.a(body);
                            if (keyStore == null) {
                                keyStore = new ActivityHelper(this.params.activity.mActivity);
                            }
                            bodySign = DesProxy.c(encoded, ConfigManager.a().f(), ConfigManager.a().g());
                        } else if (769 == this.params.request.a) {
                            bodySign = DesProxy.c(DesProxy.a(body), ((PayRequest) this.params.request).m);
                        } else if (17 == this.params.request.a) {
                            bodySign = DesProxy.a("abcdefghijklmnopqrstuvwx" + body + "abcdefghijklmnopqrstuvwx");
                        } else {
                            if (tmpKeyStore == null) {
                                tmpKeyStore = new ActivityHelper(this.params.activity.mActivity, "pay_tmpkeyfile");
                            }

                            bodySign = DesProxy.a(randomKey + body + randomKey);
                        }
                        hashtable.put("Body-Sign", bodySign);
                        httpResponse = httpRequestClient.a(this.params.type, body, hashtable);
                    } catch (Exception e2) {
                        Logger.a("YeepayManager", "doInBackground()", e2.toString());
                        httpResponse = null;
                    }
                    if (httpResponse != null) {
                        String responseData = httpResponse.a();
                        String responseTag = PayRequestManager.this.tag;
                        Logger.c("返回数据=：" + responseData);
                        Logger.a("YeepayManager", "doInBackground()", "respones CommandID = " + this.params.response.c() + "  and this is request CommandID = " + this.params.request.a);
                        this.params.response.a(responseData);
                        httpResponse.a(this.params.response.c());
                        if (32785 != this.params.response.c() && this.params.response.a() == 0) {
                            String signKey = this.randomKey;
                            ActivityHelper currentKeyStore = PayRequestManager.this.keyStore;
                            if (!httpResponse.a(signKey)) {
                                this.params.response = new SignErrorHandler(this);
                                this.params.response.a(996);
                            }
                        }
                    } else {
                        StatisticsReporter.b(this.params.activity.mActivity).a(1102);
                        Logger.a("YeepayManager", "doInBackground()", "no response!!");
                        this.params.response = new NoResponseHandler(this);
                        this.params.response.a(-99);
                    }
                } catch (Exception e3) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("msg", e3.getMessage());
                    Analytics.a("http_exception", hashMap);
                    this.params.response = new ExceptionHandler(this);
                    this.params.response.a(-1);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Logger.b("netConnect = " + this.netConnected);
            if (this.netConnected && this.params != null && this.params.listener != null) {
                this.params.listener.onPostExeute(this.params.response);
            }

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            netConnected = NetworkUtils.g(this.params.activity.mActivity);
            if (netConnected) {
                StatisticsReporter.b(this.params.activity.mActivity).a(1102);
                if (this.params != null && this.params.listener != null) {
                    this.params.listener.onPreExecute();
                }
                return;
            }
            String offlineTag = PayRequestManager.this.tag;
            Logger.c("onPreExecute()Network invalid, return RetCode = -2");
            this.params.response = new NetworkErrorHandler(this);
            this.params.response.a(-2);
            this.params.listener.onPostExeute(this.params.response);
        }
    }
}
