/*
 * Adds no fields; whether the code was sent is read from the inherited error_code alone.
 */
package com.fentenix.openid.http.protocol.resp;

public class GetVcodeResp extends BindBaseResp {
}
