/*
 * Mutable carrier of one page's view, title and refresh hook, all public and unset until assigned.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.bean;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.IFresh;

/**
 * 一页收银台内容：视图、标题与其刷新挂钩
 */
public class ViewBean {
    public View view;
    public String title;
    public IFresh iFresh;
}
