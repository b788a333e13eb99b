/*
 * Result codes for a payment: 1001 success, 1002 fail, 1003 cancel, 1101 user-info failure.
 */
package com.fentenix.pay.api.android;

public interface PayResult {
    public static final int PAY_SUCCESS = 1001;
    public static final int PAY_FAIL = 1002;
    public static final int PAY_CANCEL = 1003;
    public static final int PAY_GET_USERINFO_FAIL = 1101;
}
