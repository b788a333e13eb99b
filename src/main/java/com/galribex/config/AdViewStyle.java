/*
 * Default display settings: white background, black text, cycle time 30 and an empty title.
 */
package com.galribex.config;

public final class AdViewStyle {
	public int bgRed = 255;
	public int bgGreen = 255;
	public int bgBlue = 255;
	public int textRed =0;
	public int textGreen =0;
	public int textBlue= 0;
	public int cycleTime = 30;
	public String title = "";
}
