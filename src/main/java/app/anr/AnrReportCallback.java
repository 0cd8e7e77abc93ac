/*
 * Handles the result of each stored ANR report that AnrWatchdog's constructor sends. It only logs
 * the outcome at debug level under tag "b": onResponse logs the HTTP response and onError logs the
 * HTTP error. Neither method retries the send or touches the stored reports.
 */
package app.anr;

import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import app.proto.IconContent;

public final class AnrReportCallback implements HttpManager.NetworkResponse {
    @Override
    public final void onResponse(HttpResponse httpResponse) {
        int logTagId = AnrWatchdog.LOG_TAG_ID;
        IconContent.logDebug("b", "TBLANRHandler | reportSuccessToKusto() | Fetch success, response: " + httpResponse);
    }

    @Override
    public final void onError(HttpError httpError) {
        int logTagId = AnrWatchdog.LOG_TAG_ID;
        IconContent.logDebug("b", "TBLANRHandler | reportFailureToKusto() | Fetch failure, error: " + httpError);
    }
}
