/*
 * Continuation after account login; it receives the logged-in user name, which may be null.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 账户登录成功后接着支付：得到登录的用户名
 */
public interface IUserIdCallBack {
    void onCallBack(String userName);
}
