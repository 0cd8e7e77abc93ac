// Stand-in for the Amazon APS SDK's analytics logger APSAnalytics (obfuscated rr.b_2, not served): events are written to Logcat, nothing is sent.
package rr;

import android.util.Log;

public final class b_2 {
    /** The mediation adapter's name and version the events are tagged with (e.g. "admob-6.0.0"). */
    public static String d;

    private b_2() {
    }

    public static void T(ic.b_2 severity, ic.c_2 type, String message, Exception exception) {
        Log.w("APSAnalytics", severity + " " + type + " [" + d + "]: " + message, exception);
    }
}
