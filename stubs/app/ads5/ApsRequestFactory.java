// Stand-in for the APS ad SDK's ApsAdRequest (the AdMob adapter builds it through create): a bid request for one slot; no bid is requested, so each load reports no fill.
package app.ads5;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amazon.aps.ads.model.b_2;

import dispatch.AdLoadCallback;

public class ApsRequestFactory {
    public final String slotUuid;
    public final b_2 format;
    public final Bundle extras;
    public String correlationId;
    public boolean isDuplicate;

    private ApsRequestFactory(String slotUuid, b_2 format, Bundle extras) {
        this.slotUuid = slotUuid;
        this.format = format;
        this.extras = extras;
    }

    public static ApsRequestFactory create(String slotUuid, b_2 format, Bundle extras) {
        return new ApsRequestFactory(slotUuid, format, extras);
    }

    /** Sends the request: the stand-in answers no bid, on the main thread. */
    public void loadAd(AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onFailure);
    }
}
