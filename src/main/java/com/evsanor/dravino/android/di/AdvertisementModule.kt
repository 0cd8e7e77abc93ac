/*
 * Chooses which of two injected advertisement frameworks the app uses, based on the build. Builds
 * flagged isKyoskoymas get the AdMob framework, and every other build gets the Ad Manager one.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework

class AdvertisementModule(
        private val adManagerAdvertisementFramework: AdvertisementFramework,
        private val adMobAdvertisementFramework: AdvertisementFramework
) {

    /**
     * The choice is made again on each call from the configuration passed in, so nothing is cached
     * here.
     */
    fun advertisementFramework(appConfiguration: AppConfiguration) = when {
        appConfiguration.appBuild.isKyoskoymas -> adMobAdvertisementFramework
        else -> adManagerAdvertisementFramework
    }
}
