/*
 * A single no-argument continuation, run when one step finishes so the next can start.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * 一步完成后接着要做的事
 */
public interface ICallBack {
    void onCallBack();
}
