package com.fentenix.openid.http.protocol.resp;

/**
 * 绑定手机的应答
 */
public class BindBaseResp extends OpenIdBaseResponse {
}
