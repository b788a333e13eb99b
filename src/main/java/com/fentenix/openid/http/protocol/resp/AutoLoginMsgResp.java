package com.fentenix.openid.http.protocol.resp;

/**
 * 刷新后的用户状态，字段同登录应答
 */
public class AutoLoginMsgResp extends LoginMsgResp {
}
