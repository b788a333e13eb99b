/*
 * Checks a payment result signature against the external order number. isLegalSign reloads the key
 * settings on each call and strips the two-character prefix from the exponent and from the modulus
 * read from secure storage. It then decrypts the signature with them through DesProxy. It accepts
 * the signature only when the decrypted text begins with the order number. An empty signature or
 * order number returns false without loading any keys.
 */
package com.fentenix.pay.api.android;

import android.content.Context;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class PayUtil {
    /**
     * 验证结果签名的密钥，各带两位前缀 "0x"：appresppkey 为公钥指数，appmodkey 为模数，
     * 与支付时服务端下发、finished() 用来签名的应用密钥成对
     */
    static Map keyConfig;

    private static Map loadKeyConfig(Context context) {
        Map keys = new HashMap();
        keys.put("appresppkey", "0x10001");
        // The modulus comes from the secure entry AppModKey in the pay_tmpkeyfile store. A missing
        // entry gives the default "", which leaves just "0x" here and "" after stripPrefix.
        keys.put("appmodkey", "0x" + new ActivityHelper(context, "pay_tmpkeyfile").getSecureString("AppModKey", ""));
        return keys;
    }

    /**
     * 删除参数的前两位
     * 
     * @param s
     *            原字符串
     * @return 去掉前两位后的字符串，参数为空时返回null
     */
    private static String stripPrefix(String s) {
        if (!TextUtils.isEmpty(s)) {
            // Removes exactly two characters without checking what they are, so "0xABC" yields
            // "ABC". Input shorter than two characters makes substring throw.
            return s.substring(2);
        }
        return null;
    }

    /**
     * 验证签名
     * 
     * @param signValue
     *            签名值
     * @param exOrderNo
     *            外部订单号
     * @param context
     * @return 解密结果以订单号开头时返回true
     */
    public static boolean isLegalSign(String signValue, String exOrderNo, Context context) {
        boolean flag = false;
        if (!TextUtils.isEmpty(signValue)) {
            if (!TextUtils.isEmpty(exOrderNo)) {
                // Keys are reloaded on every call, so a modulus changed in storage applies to the
                // next check. Each call also overwrites the shared static map.
                keyConfig = loadKeyConfig(context);

                String appRespPKey = keyConfig.get("appresppkey").toString();

                String appModKey = keyConfig.get("appmodkey").toString();

                Logger.log("PayUtil", "isLegalSign()", "appRespPKey = "
                                + Logger.mask(appRespPKey));
                Logger.log("PayUtil", "isLegalSign()", "appModKey = "
                                + Logger.mask(appModKey));

                String value = "";
                // Both keys are passed without their prefix; for example, "0x10001" becomes
                // "10001".
                value = DesProxy.decrypt(signValue, stripPrefix(appRespPKey),
                        stripPrefix(appModKey));

                Logger.log("PayUtil", "isLegalSign()", " signValue: "
                                + signValue);

                Logger.log("PayUtil", "isLegalSign()", "exOrderNo = "
                                + exOrderNo);
                Logger.log("PayUtil", "isLegalSign()", "value = " + value);

                // This is a prefix match: with order number "A12", the decrypted value "A12xyz"
                // passes, but "B12A12" fails.
                if (!TextUtils.isEmpty(exOrderNo)
                        && value.startsWith(exOrderNo)) {
                    flag = true;
                } else {
                    flag = false;
                }

            }
        }
        return flag;
    }
}
