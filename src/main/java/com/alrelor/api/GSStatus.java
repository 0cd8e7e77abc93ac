/*
 * Integer result codes returned by the session methods and sent to the listener as message codes.
 * Zero and positive values report success or progress, such as Validating and ValidationComplete,
 * and negative values are errors. validateAppResponse maps server response codes 1 and 7 to
 * InvalidAppIdentifier and UnsupportedDevice, and any other nonzero code to InvalidResponse.
 */
package com.alrelor.api;

public final class GSStatus {
	public static final int Success = 0;
	public static final int Validating = 1;
	public static final int ValidationComplete = 2;
	public static final int AdComplete = 3;
	public static final int NoAd = -4;
	public static final int InvalidResponse = -3;
	public static final int InvalidAppIdentifier = -2;
	public static final int InvalidListener = -5;
	public static final int InvalidActivity = -6;
	public static final int AdInProgress = -7;
	public static final int SessionInProgress = -8;
	public static final int UnsupportedOrientation = -9;
	public static final int NoSession = -10;
	public static final int UnsupportedCampaign = -11;
	public static final int InvalidAppKey = -12;
	public static final int InvalidAppVersion = -13;
	public static final int InvalidHostname = -14;
	public static final int UnsupportedDevice = -15;
	public static final int RecordingNotStarted = -16;
	public static final int UsageReportingNotSupported = -17;
}
