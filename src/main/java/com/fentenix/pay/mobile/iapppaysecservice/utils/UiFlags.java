/*
 * Holds one global switch that hides the title bar logo when set true; false by default.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

/**
 * 界面开关
 */
public final class UiFlags {
	/** 标题栏不显示logo */
	public static boolean logoDisabled = false;

	private UiFlags() {
	}
}
