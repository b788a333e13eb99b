package com.galribex.config;

import java.io.Serializable;

/**
 * One ad network entry with its keys, weight and priority, serializable and sortable.
 */
public final class Ration implements Serializable, Comparable {
	public int index;
	public String extra = "";
	public int type = 0;
	public String name = "";
	public double weight = 0;
	public String key = "";
	public String key2 = "";
	public String source = "";
	public int priority = 0;
	public String logo = "";
	public int adType = -1;

	/**
	 * Orders by ascending priority, so priority 2 sorts before 7 (returns -1); a non-Ration
	 * argument throws ClassCastException.
	 */
	@Override
	public final int compareTo(Object other) {
		int otherPriority = ((Ration) other).priority;
		return this.priority < otherPriority ? -1 : this.priority > otherPriority ? 1 : 0;
	}
}
