// Stand-in for the old Urban Airship UAirship (UA 1.x/2.x static API): takeOff keeps the application and options; nothing connects.
package com.urbanairship;

import android.app.Application;

public class UAirship {
	private static Application application;
	private static AirshipConfigOptions options;

	public static void takeOff(Application app, AirshipConfigOptions configOptions) {
		application = app;
		options = configOptions;
	}
}
