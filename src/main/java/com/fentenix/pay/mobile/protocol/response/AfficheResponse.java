/*
 * Announcement response; affiche stays null when the body lacks that key.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * 公告查询的应答
 */
public class AfficheResponse extends PayResponse {
	public String affiche;

	public String getAffiche() {
		return affiche;
	}
}
