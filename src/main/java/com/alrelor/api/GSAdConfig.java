/*
 * Process-wide static settings shared by the session code: server, key, version, device
 * identifiers, session start time and user targeting values.
 */
package com.alrelor.api;

import java.util.HashMap;

public class GSAdConfig {
	public static long sessionStartTime;
	static int campaignTypes;
	public static String appKey = null;
	public static String appVersion = null;
	public static String url = null;
	public static String deviceUDID = null;
	public static String devID = null;
	public static HashMap<String, String> targetValues = new HashMap<String, String>();
}
