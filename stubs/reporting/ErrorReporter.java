// Stand-in for the APS ad SDK's APSAnalytics: events are logged on the device, nothing is sent.
package reporting;

import android.util.Log;

import errors.ErrorType;
import errors.Severity;

public class ErrorReporter {
    public static void report(Severity severity, ErrorType type, String message, Throwable error) {
        Log.e("APSAnalytics", severity + " " + type + ": " + message, error);
    }
}
