// Stand-in for the old Urban Airship Logger (UA 1.x/2.x): the SDK's log level (an android.util.Log priority).
package com.urbanairship;

public class Logger {
	public static int logLevel = android.util.Log.INFO;
}
