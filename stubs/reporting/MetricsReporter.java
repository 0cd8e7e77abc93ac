// Stand-in for the APS ad SDK's metrics sender: with no metrics server the event is logged.
package reporting;

import android.util.Log;

public class MetricsReporter {
    public static void send(Object metricsBuilder, Object extra) {
        Log.d("APSMetrics", String.valueOf(metricsBuilder));
    }
}
