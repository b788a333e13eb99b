package com.jd.jdadsdk;

/**
 * The ad server's reply: its result code (1000 = ads) and the reply body.
 */
public class Response {
	/**
	 * The code is stored as received; nothing here checks it against 1000.
	 */
	private final int code;
	private final String content;

	public Response(int code, String content) {
		this.code = code;
		this.content = content;
	}

	public int getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}
}
