/*
 * Empty subclass that takes all of its behaviour from WXCallbackActivity, placed under a wxapi
 * package.
 */
package com.garrino.chess2.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity
{
}
