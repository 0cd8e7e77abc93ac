package com.alrelor.api;

/**
 * 
 * API constants used to specify application windows orientation used by
 * {@link GSmiAPI#showAd(android.app.Activity, String, int, int, int, GSmiAPIListener)
 * showAd(Activity activity, String subcategory, int opportunity, int orientation, int adtype, GSmiAPIListener listener)}.
 * 
 * @see GSmiAPI#showAd(android.app.Activity, String, int, int, int, GSmiAPIListener)
 */
public final class GSOrientation {
	/**
	 * Orientation codes that showAd passes unchanged to the scheduler. GSmiAPI itself does not
	 * check them.
	 */
	public static final int Portrait = 1;
	public static final int Landscape = 2;
	public static final int Auto = 3;
}
