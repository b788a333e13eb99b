package com.telmevia.sdk;

/**
 * 应用（CP）的接入信息：分配得到的 appid、appkey，以及游戏的横竖屏属性（0 横屏，1 竖屏）
 */
public class CPInfo
{
    public String appid;

    public String appkey;

    /**
     * Passed to SDKApi.init as the SDK type by initSDKAPI.
     */
    public int orientation;
}
