package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 页面刷新的挂钩，随 ViewBean 传递
 */
public interface IFresh {
}
