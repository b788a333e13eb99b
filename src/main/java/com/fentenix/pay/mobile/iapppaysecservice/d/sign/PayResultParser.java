/*
 * Parses a semicolon-separated payment result string and checks its RSA signature against the
 * public key held in ConfigStore, returning one of three codes. The parsed resultStatus is kept in
 * a public field for callers to read after verifyResult runs.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.payment.ConfigStore;

import org.json.JSONObject;

/**
 * 功能：解析支付宝支付结果
 */
public final class PayResultParser {
    public String result;
    public String resultStatus;
    public Activity activity;

    public PayResultParser(String result, Activity activity) {
        this.result = result;
        this.activity = activity;
    }

    /**
     * 功能：对支付宝返回结果进行验签
     *
     * @return 验签结果: 0为解析失败或结果为空；1为验签失败或非RSA签名；2为验证成功；
     */
    public final int verifyResult() {
        int ret = 0;
        try {
            JSONObject r = KeyValueParser.parse(result, ";");
            String result2 = r.getString("result");
            // Drops the first and last character of each value, for example a five-character value
            // xabcx becomes abc. A value shorter than two characters throws, and the method
            // returns 0.
            result2 = result2.substring(1, result2.length() - 1);
            resultStatus = r.getString("resultStatus");
            resultStatus = resultStatus.substring(1, resultStatus.length() - 1);
            if (TextUtils.isEmpty(result2)) {
                return ret;
            }
            // The signed content is everything before &sign_type=. If that marker is absent,
            // indexOf gives -1, substring throws, and the catch returns 0.
            String signResult = result2.substring(0, result2.indexOf("&sign_type="));
            JSONObject r2 = KeyValueParser.parse(result2, "&");
            String signType = r2.getString("sign_type");
            String sign = r2.getString("sign");
            // Quotes are stripped from both values so that a quoted "RSA" still matches the
            // case-insensitive check below.
            signType = signType.replace("\"", "");
            sign = sign.replace("\"", "");
            if (signType.equalsIgnoreCase("RSA")) {
                //利用公钥判断结果是否正确
                if (RsaSigner.verify(signResult, sign, ConfigStore.getInstance(activity).getAliPay().alipayPublic)) {
                    ret = 2;
                }else{
                    ret=1;
                }
            } else {
                ret = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }
}
