// Stand-in for the Google Mobile Ads SDK's InitializationStatus (play-services-ads-api, not served): each adapter's status by class name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
