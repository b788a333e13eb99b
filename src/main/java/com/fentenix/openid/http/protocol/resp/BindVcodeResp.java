/*
 * Adds no fields; success is read from the inherited error_code alone.
 */
package com.fentenix.openid.http.protocol.resp;

public class BindVcodeResp extends BindBaseResp {
}
