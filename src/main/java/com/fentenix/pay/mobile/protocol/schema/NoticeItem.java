/*
 * Wraps the text of one notice in one public field.
 */
package com.fentenix.pay.mobile.protocol.schema;

/**
 * 收银台上显示的一条公告
 */
public class NoticeItem {
	public String content;
}
