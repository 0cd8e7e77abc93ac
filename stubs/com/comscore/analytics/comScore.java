// Stand-in for comScore's analytics (com.comscore.analytics.comScore, the old static API): app context and foreground/background notices; nothing is measured.
package com.comscore.analytics;

import android.content.Context;

public class comScore {
	private static Context appContext;
	private static int foregrounds;

	public static void setAppContext(Context context) {
		appContext = context;
	}

	public static void onEnterForeground() {
		foregrounds++;
	}

	public static void onExitForeground() {
		if (foregrounds > 0) foregrounds--;
	}
}
