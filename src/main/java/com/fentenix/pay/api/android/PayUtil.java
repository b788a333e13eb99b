package com.fentenix.pay.api.android;

import android.content.Context;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.Map;

public class PayUtil {
    static Map keyConfig;

    /**
     * 删除参数的前两位
     * 
     * @param s
     *            原字符串
     * @return 去掉前两位后的字符串，参数为空时返回null
     */
    private static String stripPrefix(String s) {
        if (!TextUtils.isEmpty(s)) {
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

                String appRespPKey = keyConfig.get("appresppkey").toString();

                String appModKey = keyConfig.get("appmodkey").toString();

                Logger.log("PayUtil", "isLegalSign()", "appRespPKey = "
                                + Logger.maskValue(appRespPKey));
                Logger.log("PayUtil", "isLegalSign()", "appModKey = "
                                + Logger.maskValue(appModKey));

                String value = "";
                value = DesProxy.decrypt(signValue, stripPrefix(appRespPKey),
                        stripPrefix(appModKey));

                Logger.log("PayUtil", "isLegalSign()", " signValue: "
                                + signValue);

                Logger.log("PayUtil", "isLegalSign()", "exOrderNo = "
                                + exOrderNo);
                Logger.log("PayUtil", "isLegalSign()", "value = " + value);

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
