package com.galribex;

/**
 * The mediation's global settings, set by the app before it asks for ads.
 */
public class AdViewTargeting {
	public enum RunMode {
		NORMAL, TEST
	}

	public enum InstlSwitcher {
		CANCLOSED
	}

	/**
	 * Normal mode and closable interstitials until the app sets otherwise.
	 */
	private static RunMode runMode = RunMode.NORMAL;
	private static InstlSwitcher instlSwitcher = InstlSwitcher.CANCLOSED;
	/**
	 * Zero until setAdWidthHeight is called.
	 */
	private static int adWidth;
	private static int adHeight;

	public static RunMode getRunMode() {
		return runMode;
	}

	public static void setInstlSwitcherMode(InstlSwitcher mode) {
		instlSwitcher = mode;
	}

	public static void setAdWidthHeight(int width, int height) {
		// The values are stored without any check.
		adWidth = width;
		adHeight = height;
	}
}
