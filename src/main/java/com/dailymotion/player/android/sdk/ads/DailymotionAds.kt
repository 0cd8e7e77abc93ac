package com.dailymotion.player.android.sdk.ads

import android.content.Context
import com.dailymotion.player.android.sdk.ads.gms.AdvertisingInfoFetcher
import com.dailymotion.player.android.sdk.ads.utils.RuntimeRetained
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.iab.omid.library.dailymotion3.Omid

/**
 * Entry point for the SDK.
 */
@RuntimeRetained
object DailymotionAds {
    /**
     * Returns the IMA version.
     */
    fun imaVersion(): String {
        return "3.29.0"
    }

    /**
     * Returns the SDK version.
     */
    fun version(): String {
        return "1.2.7 (43)"
    }

    /**
     * Tells whether the ad module is available.
     */
    fun isAvailable(): Boolean = true

    /**
     * Tells whether the Google IMA module is available.
     */
    fun isImaAvailable(): Boolean =
        try {
            // Test if a basic IMA class is present in the application.
            ImaSdkFactory.getInstance()
            // Reaching this line means the IMA classes resolved at runtime; a missing dependency
            // throws NoClassDefFoundError instead, which becomes false.
            true
        } catch (e: NoClassDefFoundError) {
            false
        }

    /**
     * Tells whether the OMID module is available.
     */
    fun isOmidAvailable(): Boolean =
        try {
            Omid.getVersion()
            // The returned version is discarded; the call only checks that OMID classes load.
            true
        } catch (e: NoClassDefFoundError) {
            false
        }

    /**
     * Sets the log levels for Android logs.
     */
    fun setLogLevel(vararg levelArgs: LogLevel) {
        AdsLogger.enabledLevels.apply {
            clear()
            // Duplicates collapse into the set, and calling with no levels leaves it empty, which
            // silences every log.
            addAll(levelArgs.toSet())
        }
    }

    /**
     * The advertising ID fetched from the GMS library. May be `null`.
     */
    private var advertisingId: String? = null

    /**
     * Indicates whether the app user has limited ad tracking enabled.
     */
    private var isLimitAdTrackingEnabled: Boolean? = null

    /**
     * Returns the advertising ID fetched from the GMS library. May be `null`.
     */
    fun advertisingId(): String? = advertisingId

    /**
     * Returns whether the app user has limited ad tracking enabled. May be `null`.
     */
    fun isLimitAdTrackingEnabled(): Boolean? = isLimitAdTrackingEnabled

    internal fun setAdvertisingId(advertisingId: String?) {
        this.advertisingId = advertisingId
    }

    internal fun setIsLimitAdTrackingEnabled(isLimitAdTrackingEnabled: Boolean?) {
        this.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled
    }

    /**
     * Fetches the advertising ID info.
     */
    suspend fun fetchAdvertisingInfo(context: Context) {
        // A new fetcher is built on each call, so its cached info and mutex never carry over and
        // every call fetches again.
        AdvertisingInfoFetcher().fetchInfo(context.applicationContext)
    }
}
