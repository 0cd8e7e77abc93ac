package com.alrelor.api;

/**
 * 
 * API constants used to specify the general opportunity of an Ad, used by
 * {@link GSmiAPI#showAd(android.app.Activity, String, int, int, int, GSmiAPIListener)
 * showAd(Activity activity, String subcategory, int opportunity, int orientation, int adtype, GSmiAPIListener listener)}.
 * 
 * @see GSmiAPI#showAd(android.app.Activity, String, int, int, int, GSmiAPIListener)
 */
public final class GSAdOpportunity {
	/**
	 * Opportunity codes that showAd passes unchanged to the scheduler. GSmiAPI itself does not
	 * check the range.
	 */
	public static final int Appstart_full = 1;
	public static final int Appstart_partial = 2;
	public static final int Interstial = 3;
	public static final int Preroll = 4;
	public static final int Postroll = 5;
	public static final int InApplication = 6;
}
