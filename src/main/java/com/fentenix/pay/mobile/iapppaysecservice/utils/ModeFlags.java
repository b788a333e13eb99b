/*
 * Holds one global debug switch, false until code elsewhere sets it; it is a plain public static
 * field.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

/**
 * 运行模式：初始化时由游戏传入
 */
public final class ModeFlags {
	/** 调试模式 */
	public static boolean debug = false;

	private ModeFlags() {
	}
}
