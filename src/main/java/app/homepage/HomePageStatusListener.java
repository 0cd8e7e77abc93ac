/*
 * Works out an integer home-page status once the home-page config is ready, and sets up a memory
 * cache only when that status is positive. Debug flag 0 forces status 2. A stored status of 0
 * keeps the result at 0. Otherwise the status comes from "homePageStatus" in the home-page JSON,
 * unless an entry in "conditionalOverride" matches this app's package name and SDK version string;
 * the first matching entry then supplies it. With the kill switch on or a status of 0 or less the
 * method returns early; otherwise it sets the memory fraction and builds an LruCache. Either
 * callback removes this listener from the config's queue.
 */
package app.homepage;

import android.text.TextUtils;
import android.util.LruCache;

import com.amazon.device.ads.t0_2;
import com.taboola.android.ITBLImpl;
import com.taboola.android.Taboola;

import java.util.HashSet;

import app.proto.IconContent;
import app.util.AppHelpers;
import listeners.AnrListener;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomePageStatusListener implements AnrListener {
    public final HomePageConfig config;
    public final t0_2 adsContext;

    public HomePageStatusListener(t0_2 adsContext, HomePageConfig homePageConfig) {
        this.adsContext = adsContext;
        this.config = homePageConfig;
    }

    @Override
    public final void onReady() {
        // 0 is the fallback; it leads to the early return below, where no cache is allocated.
        int optInt = 0;
        IconContent.debug("t0", "Config manager is ready, we can retrieve config from cache.");
        // Safe to call during notifyReady's iteration because listeners is a concurrent queue.
        this.config.listeners.remove(this);
        // The status is read from the config held in adsContext.b, not from this.config.
        HomePageConfig statusConfig = (HomePageConfig) this.adsContext.b;
        ITBLImpl tBLImpl = Taboola.getTBLImpl();
        if (tBLImpl.getMonitorHelper().a(11) != null) {
            throw new ClassCastException();
        }
        HashSet debugFlags = tBLImpl.getDebugController().a;
        // Debug flag 0 forces status 2 and skips all JSON parsing.
        if (debugFlags.contains(0)) {
            optInt = 2;
        } else {
            // A status of 0 stored by an earlier call leaves optInt at 0, so that result sticks
            // without reading the JSON again.
            if (statusConfig.status != 0) {
                // Without extracted JSON the status is -1, which also prevents the cache
                // allocation.
                if (statusConfig.homePageJson == null) {
                    optInt = -1;
                } else {
                    Object statusValue = null;
                    Object opt = null;
                    if (statusConfig.homePageJson.opt("conditionalOverride") != null) {
                        JSONArray conditionals = statusConfig.homePageJson.optJSONArray("conditionalOverride");
                        // A key that is present but not a non-empty array falls back to the
                        // default "homePageStatus".
                        if (conditionals == null || conditionals.length() == 0) {
                            IconContent.warn("d", "Conditionals are empty, returning default status");
                            opt = statusConfig.homePageJson.opt("homePageStatus");
                            statusValue = opt;
                        } else {
                            boolean matched = false;

                            for (int i = 0; i < conditionals.length(); i ++) {
                                try {
                                    JSONObject condition = conditionals.getJSONObject(i);
                                    String sdkVersion = condition.optString("sdkv");
                                    String appId = condition.optString("appid");
                                    // If only one field is set, only that field is compared. With
                                    // no sdkv, {"appid": <this package>} matches, and an entry
                                    // with neither field never matches.
                                    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(sdkVersion)) {
                                        matched = !TextUtils.isEmpty(appId) ? appId.equals(statusConfig.packageName) : !TextUtils.isEmpty(sdkVersion) ? sdkVersion.equals("4.0.15") : false;
                                    } else if (sdkVersion.equals("4.0.15") && appId.equals(statusConfig.packageName)) {
                                        matched = true;
                                    } else {
                                        matched = false;
                                    }
                                    if (matched) {
                                        IconContent.debug("d", "Found matching condition, override default state");
                                        // The first match wins; its "homePageStatus" is used even
                                        // when it is missing, which yields -1 below.
                                        statusValue = condition.opt("homePageStatus");
                                        opt = statusValue;
                                        break;
                                    }
                                } catch (Throwable th2) {
                                    IconContent.warn("d", "Unable to get conditional checking next one");
                                }
                            }
                            // When nothing matches, the top-level "homePageStatus" is used.
                            if (!matched) {
                                IconContent.debug("d", "unable to get conditional, returning default status");
                                opt = statusConfig.homePageJson.opt("homePageStatus");
                            }
                        }
                        statusValue = opt;
                    } else {
                        IconContent.debug("d", "unable to get conditional, returning default status");
                        statusValue = statusConfig.homePageJson.opt("homePageStatus");
                    }
                    if (statusValue != null) {
                        // Conversion rules: "3" gives 3, a non-numeric string gives -1, an Integer
                        // is used as is, and any other type or a missing value gives -1.
                        if ((statusValue instanceof String)) {
                            try {
                                optInt = Integer.parseInt((String) statusValue);
                            } catch (Throwable th2) {
                                optInt = -1;
                            }
                        } else if ((statusValue instanceof Integer)) {
                            optInt = ((Integer) statusValue).intValue();
                        } else {
                            optInt = -1;
                        }
                    } else {
                        optInt = -1;
                    }
                    // Only 0 is stored back, which marks the page as disabled for later calls;
                    // positive values are not kept.
                    if (optInt == 0) {
                        statusConfig.status = optInt;
                    }
                }
            }
        }
        // For example, status 2 with the kill switch off goes on to the cache setup; -1 or 0
        // returns here.
        if (Taboola.getTBLImpl().isKillSwitchEnabled(null) || optInt <= 0) {
            IconContent.debug("t0", "HomePage isn't allowed to work, no cache allocation is performed");
            return;
        }
        AppHelpers.memoryFraction = 0.05f;
        new LruCache(AppHelpers.getMemoryCacheSize());
    }

    @Override
    public final void onError(String string) {
        // An error only detaches this listener; the status is left untouched.
        this.config.listeners.remove(this);
    }
}
