/*
 * Callback for the sampled oversized-bitmap report sent from BitmapUtils. Success and error both
 * only log the result, so a failed report is neither retried nor passed on.
 */
package image.loader;

import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import app.proto.IconContent;

public final class TooLargeBitmapReporter implements HttpManager.NetworkResponse {

    @Override
    public final void onError(HttpError httpError) {
        IconContent.logDebug("f", "reportTooLargeBitmapToKusto() | response: " + httpError);
    }

    @Override
    public final void onResponse(HttpResponse httpResponse) {
        IconContent.logDebug("f", "reportTooLargeBitmapToKusto() | response: " + httpResponse);
    }
}
