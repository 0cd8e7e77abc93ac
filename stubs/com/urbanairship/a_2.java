// Stand-in for Airship's AirshipConfigOptions.Builder (obfuscated com.urbanairship.a_2; the Airship SDK is not served here): keeps the values the app sets and builds the options.
package com.urbanairship;

public class a_2 {
	/** Development and production log levels. */
	public AirshipConfigOptions.a_2 s;
	public AirshipConfigOptions.a_2 t;
	/** Development app key and secret. */
	public String e;
	public String f;
	/** Production app key and secret. */
	public String c;
	public String d;
	/** In production. */
	public boolean p;
	/** Notification icon (drawable id). */
	public int A;
	/** Default notification channel id. */
	public String D;
	/** Notification accent color. */
	public int C;
	/** URL allow list. */
	public String[] urlAllowList;

	public a_2 d(String[] urlAllowList) {
		this.urlAllowList = urlAllowList;
		return this;
	}

	/** Builds the options (the stand-in's options hold no values). */
	public AirshipConfigOptions b() {
		return new AirshipConfigOptions();
	}
}
