/*
 * Integer codes naming ad kinds, passed as showAd's adType argument.
 */
package com.alrelor.api;

public final class GSAdType {
	public static final int Video = 1;
	public static final int RichMedia = 2;
	public static final int Banner = 4;
	public static final int Any = 32;
}
