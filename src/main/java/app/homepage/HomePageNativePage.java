/*
 * A native page that keeps unit holders in two maps and filters the page extra properties before
 * they reach the base class. clear releases the native unit of each holder in unitsByKey and then
 * empties both maps. setPageExtraProperties copies every key except the home-page minimum-interval
 * key into a new map and passes that map to the parent implementation.
 */
package app.homepage;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.tblnative.TBLNativePage;
import com.taboola.android.tblnative.TBLNativeUnit;
import com.taboola.android.utils.e_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.monitor.SdkMonitorManager;
import app.proto.IconContent;
import bookend.PageBookend;
import config.ThreadMonitor;
import fetch.FetchRequestModelFactory;

public final class HomePageNativePage extends TBLNativePage {

    public final HashMap unitCache;
    public final HashMap unitsByKey;

    public HomePageNativePage(TBLNetworkManager tBLNetworkManager, ThreadMonitor tBLConfigManager, SdkMonitorManager tBLMonitorManager, TBLPublisherInfo tBLPublisherInfo, PageBookend cLIBookend, FetchRequestModelFactory tBLFetchRequestModelFactory) {
        super(tBLNetworkManager, tBLConfigManager, tBLMonitorManager, tBLPublisherInfo, cLIBookend, tBLFetchRequestModelFactory);
        new ConcurrentHashMap<>();
        this.unitCache = new HashMap();
        this.unitsByKey = new HashMap();
    }

    @Override
    public final void clear() {
        // Only holders in unitsByKey have their units cleared; unitCache is emptied without
        // touching its values.
        HashMap hashMap = this.unitsByKey;
        Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            TBLNativeUnitHolder holder = (TBLNativeUnitHolder) ((Map.Entry) it.next()).getValue();
            TBLNativeUnit tBLNativeUnit = holder.unit;
            if (tBLNativeUnit != null) {
                tBLNativeUnit.clear();
                // Dropping the reference means a later clear skips this holder instead of clearing
                // its unit twice.
                holder.unit = null;
            }
        }
        this.unitCache.clear();
        hashMap.clear();
    }

    @Override
    public final TBLNativePage setPageExtraProperties(Map map) {
        // A null or empty map returns this page without calling the parent, so earlier properties
        // are left as they were.
        if (map != null && !map.isEmpty()) {
            HashMap hashMap = new HashMap();
            // Values are cast to String, so a non-String value fails with a ClassCastException.
            for (String key : (Set<String>) map.keySet()) {
                String value = (String) map.get(key);
                switch (e_2.getExtraProperty(key)) {
                    // This entry is never copied into hashMap, so the minimum-interval key never
                    // reaches the parent page; only a log line records the value.
                    case HP_CONFIG_FETCH_MIN_INTERVAL:
                        try {
                            Integer.parseInt(value);
                            throw null;
                        } catch (Throwable th2) {
                            IconContent.logThrowable("b", "Failed to parse minimum interval, value is " + value, th2);
                        }
                        break;
                    default:
                        // Every other key is forwarded with its value unchanged.
                        hashMap.put(key, value);
                        break;
                }
            }
            super.setPageExtraProperties(hashMap);
        }
        // Returns this page in every case so calls can be chained.
        return this;
    }
}
