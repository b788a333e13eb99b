/*
 * Whether a control is in its default state or holds ads.
 */
package com.jd.jdadsdk;

public enum AdState {
	Ads_Default,
	Ads_Ads
}
