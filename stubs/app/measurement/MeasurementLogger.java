// Stand-in for play-services-measurement's logger (zzhe): its warnings channel, written to logcat.
package app.measurement;

import android.util.Log;

public class MeasurementLogger {
    public final Channel warnings = new Channel();

    public static class Channel {
        public void log(String message, Object arg) {
            Log.w("FA", message + ": " + arg);
        }
    }
}
