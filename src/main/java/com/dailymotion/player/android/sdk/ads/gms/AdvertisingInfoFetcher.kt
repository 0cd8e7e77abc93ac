/*
 * Fetches the device's advertising ID info from Google Play services on the IO dispatcher and
 * copies its ID and limit-ad-tracking flag into the values stored by DailymotionAds. The mutex
 * makes concurrent calls on one instance run one at a time, and the cached result is reused only
 * by that same instance.
 */
package com.dailymotion.player.android.sdk.ads.gms

import android.content.Context
import com.dailymotion.player.android.sdk.ads.AdsLogger
import com.dailymotion.player.android.sdk.ads.DailymotionAds
import com.dailymotion.player.android.sdk.ads.logAction
import com.dailymotion.player.android.sdk.ads.logError
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Fetches the [AdvertisingIdClient.Info] object safely.
 */
internal class AdvertisingInfoFetcher {

    /**
     * [AdvertisingIdClient.Info] instance.
     */
    @JvmField
    var info: AdvertisingIdClient.Info? = null

    /**
     * Synchronization lock.
     */
    @JvmField
    val mutex = Mutex()

    /**
     * Fetches the [AdvertisingIdClient.Info] instance.
     * - Skips fetching when an ID is already known.
     */
    suspend fun fetchInfo(context: Context): AdvertisingIdClient.Info? {
        mutex.withLock {
            // A missing or blank ID, including one left by an earlier fetch, triggers a new fetch.
            if (info?.id.isNullOrBlank()) {
                info = withContext(Dispatchers.IO) {
                    try {
                        AdvertisingIdClient.getAdvertisingIdInfo(context)
                    } catch (e: Exception) {
                        // Any exception is logged and turned into null, so both stored values are
                        // then set to null.
                        AdsLogger.logError("Exception caught while retrieving AAID: ${e.localizedMessage}")
                        null
                    }
                }
                AdsLogger.logAction("Retrieved AAID=${info?.id}")
                DailymotionAds.setAdvertisingId(info?.id)

                AdsLogger.logAction("Retrieved isLimitAdTrackingEnabled=${info?.isLimitAdTrackingEnabled}")
                DailymotionAds.setIsLimitAdTrackingEnabled(info?.isLimitAdTrackingEnabled)
            }
        }
        // Returns the cached info, which may be null.
        return info
    }
}
