/*
 * Sends typed payment-protocol requests as signed HTTP POSTs on a background AsyncTask and hands
 * the parsed reply to a TaskListener. Each sendRequest overload stamps a shared sequence number
 * and, in most cases, the session token from a PayActivity. It then picks an endpoint type
 * ("passport", "account" or "charge") and an empty response object of the matching kind, and
 * starts a RequestTask. The task checks the network in onPreExecute, signs and posts the body in
 * doInBackground, verifies the reply signature with the session random key, and delivers the
 * response in onPostExecute. Failures come back as a fresh PayResponse whose retCode is -2
 * (offline), -99 (no response), -1 (exception) or 996 (signature check failed).
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.app.Activity;
import android.os.AsyncTask;

import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.protocol.request.AccountLoginRequest;
import com.fentenix.pay.mobile.protocol.request.AccountRequest;
import com.fentenix.pay.mobile.protocol.request.AfficheRequest;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.BegSessionRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeListRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.ChannelChargeRequest;
import com.fentenix.pay.mobile.protocol.request.InitRequest;
import com.fentenix.pay.mobile.protocol.request.PassportRequest;
import com.fentenix.pay.mobile.protocol.request.EndSessionRequest;
import com.fentenix.pay.mobile.protocol.request.PayConfirmRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.BalancePayRequest;
import com.fentenix.pay.mobile.protocol.request.RemotePricingRequest;
import com.fentenix.pay.mobile.protocol.request.TmpKeyRequest;
import com.fentenix.pay.mobile.protocol.request.UserAuthRequest;
import com.fentenix.pay.mobile.protocol.request.VersionRequest;
import com.fentenix.pay.mobile.protocol.response.AccountResponse;
import com.fentenix.pay.mobile.protocol.response.AfficheResponse;
import com.fentenix.pay.mobile.protocol.response.BegSessionResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeListResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.protocol.response.InitResponse;
import com.fentenix.pay.mobile.protocol.response.OrderResponse;
import com.fentenix.pay.mobile.protocol.response.PassportResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.protocol.response.PayResultResponse;
import com.fentenix.pay.mobile.protocol.response.RemotePricingResponse;
import com.fentenix.pay.mobile.protocol.response.VersionResponse;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.net.HttpRequestClient;
import com.fentenix.pay.mobile.iapppaysecservice.net.SignedHttpResponse;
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
    /**
     * Shared by every request and task in the process, so ids stay unique across concurrent sends
     * until the counter wraps.
     */
    private static AtomicInteger commandSeq = new AtomicInteger(1);
    /**
     * Built eagerly at class load, so getInstance never returns null and needs no lazy
     * initialisation.
     */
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
        // Example: after the call that returns 10000 the counter holds 10001, so the next call
        // resets it to 1 and returns 1. Because the method is synchronized, the check, reset and
        // increment act as one step between threads.
        if (commandSeq.get() > 10000 || commandSeq.get() <= 0) {
            commandSeq.set(1);
        }
        // getAndIncrement returns the current value and then advances, so the first id handed out
        // is 1.
        return commandSeq.getAndIncrement();
    }

    public final void sendRequest(PayActivity paramPayActivity, PassportRequest passportRequest, TaskListener taskListener) {
        // Passport requests get only a sequence number; no session token is copied onto them here.
        passportRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(paramPayActivity, "passport", passportRequest, new PayResponse(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, ChargeRequest chargeRequest, TaskListener taskListener) {
        // The token is copied from the activity at send time, unchanged even when it is null.
        chargeRequest.tokenId = paramPayActivity.TOKEN_ID;
        chargeRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(paramPayActivity, "account", chargeRequest, new ChargeResponse(), taskListener)).execute(new Void[0]);
    }


    public final void sendRequest(PayActivity paramPayActivity, AccountRequest accountRequest, TaskListener taskListener) {
        accountRequest.tokenId = paramPayActivity.TOKEN_ID;
        accountRequest.seqNo = nextCommandId();
        // Account requests are posted to the "passport" endpoint, not "account", and are parsed as
        // a plain PayResponse.
        new RequestTask(new RequestParams(paramPayActivity, "passport", accountRequest, new PayResponse(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, TmpKeyRequest tmpKeyRequest, TaskListener taskListener) {
        this.tmpKeyStore = new ActivityHelper(paramPayActivity.mActivity, "pay_tmpkeyfile");
        tmpKeyRequest.seqNo = nextCommandId();
        tmpKeyRequest.tokenId = paramPayActivity.TOKEN_ID;
        // With no session token the request is dropped: no task starts and the listener is never
        // called, though a sequence number has already been used up.
        if (tmpKeyRequest.tokenId == null || "".equals(tmpKeyRequest.tokenId)) {
            return;
        }
        new RequestTask(new RequestParams(paramPayActivity, "passport", tmpKeyRequest, new PayResponse(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, ChargeListRequest chargeListRequest, TaskListener taskListener) {
        // Only whether the token is set is logged, never its value.
        Logger.debug("tokenid: " + (paramPayActivity.TOKEN_ID != null ? "[set]" : "null"));
        chargeListRequest.tokenId = paramPayActivity.TOKEN_ID;
        chargeListRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(paramPayActivity, "account", chargeListRequest, new ChargeListResponse(), taskListener)).execute(new Void[0]);
    }


    public final void sendRequest(PayActivity paramPayActivity, PayRequest payRequest, TaskListener taskListener) {
        this.tmpKeyStore = new ActivityHelper(paramPayActivity.mActivity, "pay_tmpkeyfile");
        // No token is set on a PayRequest; when a request's command id is 769 the task casts it to
        // PayRequest and signs with its signKey field.
        payRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(paramPayActivity, "passport", payRequest, new PayResponse(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, ChannelChargeRequest channelChargeRequest, TaskListener taskListener) {
        channelChargeRequest.tokenId = paramPayActivity.TOKEN_ID;
        channelChargeRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(paramPayActivity, "account", channelChargeRequest, new OrderResponse(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, PayConfirmRequest payConfirmRequest, TaskListener taskListener) {
        payConfirmRequest.tokenId = paramPayActivity.TOKEN_ID;
        payConfirmRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(paramPayActivity, "charge", payConfirmRequest, new PayResponse(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, BalancePayRequest balancePayRequest, TaskListener taskListener) {
        balancePayRequest.tokenId = paramPayActivity.TOKEN_ID;
        balancePayRequest.seqNo = nextCommandId();
        // The pay mode is forced to "0" here, overriding whatever the caller set before sending.
        balancePayRequest.setPayMode("0");
        new RequestTask(new RequestParams(paramPayActivity, "account", balancePayRequest, new AccountResponse(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, RemotePricingRequest remotePricingRequest, TaskListener taskListener) {
        remotePricingRequest.tokenId = paramPayActivity.TOKEN_ID;
        remotePricingRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(paramPayActivity, "charge", remotePricingRequest, new RemotePricingResponse(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, AccountLoginRequest accountLoginRequest, TaskListener taskListener) {
        accountLoginRequest.tokenId = paramPayActivity.TOKEN_ID;
        accountLoginRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(paramPayActivity, "account", accountLoginRequest, new PayResultResponse(), taskListener)).execute(new Void[0]);
    }


    public final void sendRequest(PayActivity paramPayActivity, UserAuthRequest userAuthRequest, TaskListener taskListener) {
        userAuthRequest.tokenId = paramPayActivity.TOKEN_ID;
        userAuthRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(paramPayActivity, "passport", userAuthRequest, new PassportResponse(), taskListener)).execute(new Void[0]);
    }

    // Init and session start: no session token yet (the session request carries the key's registration id)
    public final void sendRequest(PayActivity paramPayActivity, InitRequest initRequest, TaskListener taskListener) {
        // Like the session-start request below, only the sequence number is stamped before
        // posting.
        initRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(paramPayActivity, "passport", initRequest, new InitResponse(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, BegSessionRequest begSessionRequest, TaskListener taskListener) {
        begSessionRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(paramPayActivity, "passport", begSessionRequest, new BegSessionResponse(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(PayActivity paramPayActivity, EndSessionRequest endSessionRequest, TaskListener taskListener) {
        endSessionRequest.tokenId = paramPayActivity.TOKEN_ID;
        endSessionRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(paramPayActivity, "passport", endSessionRequest, new PayResponse(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(Activity activity, AfficheRequest afficheRequest, TaskListener taskListener) {
        // Affiche and version requests take a plain Activity and borrow a session object through
        // sessionOf, so they carry the running payment's token and random key when one exists.
        PayActivity session = sessionOf(activity);
        afficheRequest.tokenId = session.TOKEN_ID;
        afficheRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(session, "passport", afficheRequest, new AfficheResponse(), taskListener)).execute(new Void[0]);
    }

    public final void sendRequest(Activity activity, VersionRequest versionRequest, TaskListener taskListener) {
        PayActivity session = sessionOf(activity);
        versionRequest.tokenId = session.TOKEN_ID;
        versionRequest.seqNo = nextCommandId();
        new RequestTask(new RequestParams(session, "passport", versionRequest, new VersionResponse(), taskListener)).execute(new Void[0]);
    }

    // Callers outside a payment (the account module) share the running payment's session, else send without one
    private static PayActivity sessionOf(Activity activity) {
        // When no payment is running, a new PayActivity is made with only mActivity set; its token
        // and random key keep the new object's defaults.
        PayActivity session = PayActivity.getInstance();
        if (session == null) {
            session = new PayActivity();
            session.mActivity = activity;
        }
        return session;
    }

    /**
     * Bundles everything a RequestTask needs. The response starts as an empty object of the kind
     * the overload chose, filled by parse. On any failure the task replaces it with a plain
     * PayResponse, so listeners should check retCode before casting it to the specific type.
     */
    static final class RequestParams {
        /**
         * Milliseconds to sleep before posting; no code here sets it, so every task here posts
         * without waiting.
         */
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

    /**
     * One-shot task per request: onPreExecute decides whether to go online, doInBackground does
     * the post and verification, and onPostExecute hands the result to the listener.
     */
    final class RequestTask extends AsyncTask<Void, Void, Void> {
        private RequestParams params;
        private boolean netConnected = false;
        private String randomKey;

        public RequestTask(RequestParams requestParams) {
            this.params = requestParams;
            // Runs on the caller's thread. The random key is captured now, so a later change to
            // the activity's key does not affect how this request is signed or how its reply is
            // verified.
            tmpKeyStore = new ActivityHelper(requestParams.activity.mActivity, "pay_tmpkeyfile");
            randomKey = requestParams.activity.RANDOM_KEY;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // netConnected is set in onPreExecute, which AsyncTask runs before this method. When
            // offline, nothing is done here and the listener was already told in onPreExecute.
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
                        // A serialisation failure is logged and leaves the body null; the task
                        // still goes on to sign and post it.
                        body = this.params.request.toJson();
                    } catch (Exception e) {
                        Logger.log("YeepayManager", "doInBackground()", e.toString());
                        body = null;
                    }
                    Logger.log("YeepayManager", "doInBackground()", "request CommandID = " + this.params.request.commandId + "  and this is response CommandID = " + this.params.response.commandId);
                    String requestTag = PayRequestManager.this.tag;
                    Logger.verbose("请求json=" + Logger.mask(body));
                    SignedHttpResponse httpResponse;
                    try {
                        Hashtable hashtable = new Hashtable();
                        // The body signature key depends on the command id
                        String bodySign;
                        // The Body-Sign header depends on the request's command id. 1 signs the
                        // body digest with the primary and secondary keys from ConfigManager. 769
                        // encrypts the digest with the PayRequest's signKey. 17 digests the body
                        // wrapped in a fixed string on both sides. Every other id digests the body
                        // wrapped in the session random key. Example: with key "k1" and body "{}"
                        // the digest is taken over "k1{}k1".
                        if (1 == this.params.request.commandId) {
                            String encoded = DesProxy.digest(body);
                            if (keyStore == null) {
                                keyStore = new ActivityHelper(this.params.activity.mActivity);
                            }
                            bodySign = DesProxy.sign(encoded, ConfigManager.getInstance().getPrimaryKey(), ConfigManager.getInstance().getSecondaryKey());
                        } else if (769 == this.params.request.commandId) {
                            bodySign = DesProxy.encrypt(DesProxy.digest(body), ((PayRequest) this.params.request).signKey);
                        } else if (17 == this.params.request.commandId) {
                            bodySign = DesProxy.digest("abcdefghijklmnopqrstuvwx" + body + "abcdefghijklmnopqrstuvwx");
                        } else {
                            if (tmpKeyStore == null) {
                                tmpKeyStore = new ActivityHelper(this.params.activity.mActivity, "pay_tmpkeyfile");
                            }

                            // If randomKey is null, Java string concatenation puts the text "null"
                            // on both sides of the body.
                            bodySign = DesProxy.digest(randomKey + body + randomKey);
                        }
                        hashtable.put("Body-Sign", bodySign);
                        // The type string selects the endpoint. An exception while signing or
                        // posting is logged and treated the same as no response.
                        httpResponse = httpRequestClient.post(this.params.type, body, hashtable);
                    } catch (Exception e2) {
                        Logger.log("YeepayManager", "doInBackground()", e2.toString());
                        httpResponse = null;
                    }
                    if (httpResponse != null) {
                        String responseData = httpResponse.getBody();
                        String responseTag = PayRequestManager.this.tag;
                        Logger.verbose("返回数据=：" + Logger.mask(responseData));
                        Logger.log("YeepayManager", "doInBackground()", "respones CommandID = " + this.params.response.commandId + "  and this is request CommandID = " + this.params.request.commandId);
                        // parse fills the typed response in place; its command id is then handed
                        // to the HTTP response for the signature check.
                        this.params.response.parse(responseData);
                        httpResponse.setCommandId(this.params.response.commandId);
                        // Only successful replies are verified, and replies with response command
                        // id 32785 are not. A reply whose signature does not match the same random
                        // key used for signing is replaced by an empty PayResponse with retCode
                        // 996, so its parsed data never reaches the listener.
                        if (32785 != this.params.response.commandId && this.params.response.getRetCode() == 0) {
                            String signKey = this.randomKey;
                            ActivityHelper currentKeyStore = PayRequestManager.this.keyStore;
                            if (!httpResponse.verify(signKey)) {
                                this.params.response = new PayResponse();
                                this.params.response.retCode = 996;
                            }
                        }
                    } else {
                        // No response at all: statistic 1102 is reported (the same code
                        // onPreExecute reports) and the caller gets retCode -99.
                        StatisticsReporter.getInstance(this.params.activity.mActivity).report(1102);
                        Logger.log("YeepayManager", "doInBackground()", "no response!!");
                        this.params.response = new PayResponse();
                        this.params.response.retCode = -99;
                    }
                } catch (Exception e3) {
                    // Any other failure, parsing included, sends an analytics event carrying the
                    // exception message and gives retCode -1.
                    HashMap hashMap = new HashMap();
                    hashMap.put("msg", e3.getMessage());
                    Analytics.sendEvent("http_exception", hashMap);
                    this.params.response = new PayResponse();
                    this.params.response.retCode = -1;
                }
            }
            // The task's result is carried in params.response rather than in the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Logger.debug("netConnect = " + this.netConnected);
            // The listener is called only when online. The offline case was already delivered from
            // onPreExecute, so this guard keeps the listener from hearing twice.
            if (this.netConnected && this.params != null && this.params.listener != null) {
                this.params.listener.onPostExeute(this.params.response);
            }

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the network check comes before any
            // work is queued.
            netConnected = NetworkUtils.isNetworkAvailable(this.params.activity.mActivity);
            if (netConnected) {
                // Every request that goes online reports statistic 1102 and then lets the listener
                // show its progress state.
                StatisticsReporter.getInstance(this.params.activity.mActivity).report(1102);
                if (this.params != null && this.params.listener != null) {
                    this.params.listener.onPreExecute();
                }
                return;
            }
            String offlineTag = PayRequestManager.this.tag;
            Logger.verbose("onPreExecute()Network invalid, return RetCode = -2");
            // Offline: the listener's onPreExecute is skipped and it gets a PayResponse with
            // retCode -2 at once, through its onPostExeute method. doInBackground still runs
            // afterwards but does nothing.
            this.params.response = new PayResponse();
            this.params.response.retCode = -2;
            this.params.listener.onPostExeute(this.params.response);
        }
    }
}
