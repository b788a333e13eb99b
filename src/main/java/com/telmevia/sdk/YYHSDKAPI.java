package com.telmevia.sdk;

import android.app.Activity;

import com.fentenix.mpay.main.SDKApi;

/**
 * 游戏调用的入口：先 initSDKAPI 保存接入信息并初始化支付SDK，再用 stratPay 拉起支付
 */
public class YYHSDKAPI
{
    /**
     * 接入信息，initSDKAPI 之前为 null，此时 PayManager.startPay 不做任何事
     */
    public static CPInfo cpInfo;

    /**
     * 初始化：支付SDK以 appid 作为初始化编号，横竖屏属性作为SDK类型
     */
    public static void initSDKAPI(Activity activity, CPInfo info)
    {
        // Stored before init. A null info still sets cpInfo to null, then throws when orientation
        // is read.
        cpInfo = info;
        SDKApi.init(activity, false, info.orientation, info.appid);
    }

    /**
     * 拉起支付页面
     */
    public static void stratPay(Activity activity, PayParam payParam, PayCallback payCallback)
    {
        PayManager.startPay(activity, payParam, payCallback);
    }
}
