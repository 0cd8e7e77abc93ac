package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.sharing.DraviNoSharingUseCase
import com.evsanor.dravino.android.core.sharing.SharingUseCase

class SharingModule(
    private val sharingUseCase: Map<SharingProvider, SharingUseCase> =
        mapOf(SharingProvider.DraviNo to DraviNoSharingUseCase())
) {

    /**
     * A non-empty appsFlyerShareUrl selects the Appsflyer entry; requireNotNull throws
     * IllegalArgumentException if the chosen provider is absent, and the default map holds only
     * DraviNo.
     */
    fun sharingUseCase(appConfiguration: AppConfiguration): SharingUseCase {
        return requireNotNull(if (appConfiguration.oemParams.appsFlyerShareUrl.isNotEmpty()) {
            sharingUseCase[SharingProvider.Appsflyer]
        }else {
            sharingUseCase[SharingProvider.DraviNo]
        })
    }
}
