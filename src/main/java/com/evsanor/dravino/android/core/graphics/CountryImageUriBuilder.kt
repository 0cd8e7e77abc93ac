/*
 * Builds a country's flag URL as a Single: it fetches the images base URL for the first online
 * service and appends flags/countries/<size>/<iso>.png, where size depends on screen density.
 */
package com.evsanor.dravino.android.core.graphics

import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import io.reactivex.Single

class CountryImageUriBuilder {

    /**
     * This is re-evaluated on each read. For example, DPI 2.5 gives 64, and DPI 1 on a tablet
     * gives 48.
     */
    private val size get() = when {
        GlobalConfiguration.DPI >= 3 -> 96
        GlobalConfiguration.DPI >= 2 -> 64
        GlobalConfiguration.DPI > 1 || GlobalConfiguration.isTablet() -> 48
        else -> 32
    }

    private fun getUrlParams(size: Int, iso: String): String {
        return "flags/countries/$size/$iso.png"
    }

    fun getCountryFlagUri(country: Country): Single<String> {
        return ClientConfigService.getImagesUrls(
            ServiceLocator.getInstance().serviceReachability.getOnlineServices(true).first()
        )
            .map { outputUrl ->
                outputUrl + getUrlParams(size, country.getISOCode())
            }
    }

}
