/*
 * Maps daypart ids 1 to 6 to inclusive HHMM time ranges and tests whether an hour and minute fall
 * inside a given daypart.
 */
package com.alrelor.api.internal;

enum Daypart {
	MORNING(1,601,1000),
	DAY(2,1001,1700),
	EARLY_FRINGE(3,1701,1900),
	PRIME(4,1901,2300),
	LATE_NIGHT(5,2301,2359),
	OVERNIGHT(6,0,600);
	private final int value;
	private final int left;
	private final int right;
	Daypart(int value,int l,int r) {
		this.value = value;
		this.left = l;
		this.right = r;
	}
	/**
	 * The daypartid must be one of the six defined values.
	 */
	public static boolean containsTime(int daypartid,int hour,int minute) {
		Daypart dp = find(daypartid);
		return dp.containsTime(hour,minute);
	}
	
	private boolean containsTime(int hour,int minute) {
		// Minutes of 60 or more carry into the hour. For example, hour 9 with minute 75 gives 1
		// extra hour and 15 minutes, so 1015, which falls within DAY.
		int extraHours = (minute-(minute%60))/60;
		int current = (hour+extraHours)*100 + (minute%60);
		return left <= current && current <= right;
	}
	
	private static Daypart find(int value) {
	    for (Daypart type : Daypart.values()) {
		        if (type.value == value)
		            return type;
		}
	    return null;
	}
}
