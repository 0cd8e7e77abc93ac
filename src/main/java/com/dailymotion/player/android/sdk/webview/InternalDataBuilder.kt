/*
 * Gathers the values for InternalData: the ad identifier, tracking limit, OM and IMA versions when
 * the optional ads SDK is present, whether a native cast session runs when the cast SDK is
 * present, and the app name and type. Each ads value is null, and the cast flag false, when its
 * SDK is missing. buildInternalData is suspend because the cast check switches to the main
 * dispatcher.
 */
package com.dailymotion.player.android.sdk.webview

import android.content.Context
import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.PlayerParameters
import com.dailymotion.player.android.sdk.ads.DailymotionAds
import com.dailymotion.player.android.sdk.ads.omid.OmidManager
import com.dailymotion.player.android.sdk.chromecast.CastController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InternalDataBuilder(
    private val playerParameters: PlayerParameters,
    private val castWrapper: CastController,
) {

    suspend fun buildInternalData(
        context: Context,
    ): InternalData {
        // Declared without initializers; every branch below assigns each of them exactly once,
        // which the compiler enforces.
        val deviceId: String?
        val limitAdTracking: Boolean?
        val omVersion: String?
        val omPartner: String?
        val omSdk: String?
        val imaVersion: String?

        if (Dailymotion.isAdsSdkAvailable()) {
            deviceId = DailymotionAds.advertisingId()
            limitAdTracking = DailymotionAds.isLimitAdTrackingEnabled()

            // The three OM values are fetched only when OMID is also available, so they are either
            // all set or all null.
            if (DailymotionAds.isOmidAvailable()) {
                omVersion = OmidManager.omidPartnerVersion()
                omPartner = OmidManager.omidPartnerName()
                omSdk = OmidManager.omidSdkVersion()
            } else {
                omVersion = null
                omPartner = null
                omSdk = null
            }

            imaVersion = if (DailymotionAds.isImaAvailable()) {
                DailymotionAds.imaVersion()
            } else {
                null
            }
        } else {
            deviceId = null
            limitAdTracking = null
            omVersion = null
            omPartner = null
            omSdk = null
            imaVersion = null
        }

        // Starts false and only changes when the cast SDK is present and a session is found.
        var nativeChromecastStarted = false
        if (Dailymotion.isCastSdkAvailable()) {
            // The cast state is read on Dispatchers.Main, and the result is written back to the
            // local var before the suspend call returns.
            withContext(Dispatchers.Main) {
                val castManager = castWrapper.castManager
                // A null castManager counts as no running session.
                val isNativeChromecastStarted = if (Dailymotion.isCastSdkAvailable() && castManager != null) {
                    castManager.isCastSessionRunning()
                } else false
                nativeChromecastStarted = isNativeChromecastStarted
            }
        }

        // customAppName wins over the application package name whenever it is set.
        val appName = playerParameters.customAppName ?: context.applicationContext.packageName
        val appType = AppTypeResolver.resolve(context)

        return InternalData(
            appType = appType,
            appName = appName,
            trackingAllowed = playerParameters.allowAAID,
            deviceId = deviceId,
            limitAdTracking = limitAdTracking,
            omVersion = omVersion,
            omSdk = omSdk,
            omPartner = omPartner,
            ima = imaVersion,
            nativeChromecastStarted = nativeChromecastStarted,
        )
    }
}
