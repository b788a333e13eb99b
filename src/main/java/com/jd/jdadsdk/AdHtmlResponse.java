/*
 * Reads the html field of the reply JSON. If the content is null or is not JSON, or the field is
 * absent, html stays the empty string.
 */
package com.jd.jdadsdk;

import org.json.JSONObject;

/**
 * The HTML creative of a reply: {"code":1000,"html":"..."}.
 */
public class AdHtmlResponse {
	private String html = "";

	public AdHtmlResponse(Response response) {
		try {
			html = new JSONObject(response.getContent()).optString("html");
		} catch (Exception e) {
			LogUtil.log("no html in reply: " + e);
		}
	}

	public String getHtml() {
		return html;
	}
}
