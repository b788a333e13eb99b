/*
 * Adds no fields; IpayAccountApi treats an empty error_code as a successful registration.
 */
package com.fentenix.openid.http.protocol.resp;

public class RegisterMsgResp extends OpenIdBaseResponse {
}
