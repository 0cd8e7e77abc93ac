/*
 * Decides whether the expired hotspot popup should appear now. Each true result also records a
 * showing in user settings, so calling it counts as one show.
 */
package com.evsanor.dravino.android.core.hotzone.domain

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.hotzone.HotzoneController

import java.util.concurrent.TimeUnit

class NeedToShowExpiredHotSpotPopupUseCase(
    private val appConfiguration: AppConfiguration,
    private val userSettings: UserSettings,
    private val hotzoneController: HotzoneController
) {
    operator fun invoke(): Boolean {

        // All three must hold: an expired sponsor id is present, the controller is enabled, and
        // the feature flag is on.
        if (hotzoneController.expiredSponsorshipSponsorId != null &&
            hotzoneController.isEnabled && appConfiguration.features.expiredHotSpotPopupAvailable
        ) {
            val currentTime = System.currentTimeMillis()
            val lastTimeShown = userSettings.lastTimeExpiredHotSpotPopupShown
            val numberOfShows = userSettings.expiredHotSpotPopupShownCount
            // Example: with expiredHotSpotPopupDuration 3, counts 0 through 3 pass, allowing up to
            // four shows, each at least 24 hours after the previous one. A stored time of 0 skips
            // the wait.
            if (numberOfShows <= appConfiguration.features.expiredHotSpotPopupDuration &&
                (currentTime - lastTimeShown >= TimeUnit.HOURS.toMillis(24) || lastTimeShown == 0L)
            ) {
                userSettings.expiredHotSpotPopupShownCount = numberOfShows + 1
                userSettings.lastTimeExpiredHotSpotPopupShown = currentTime
                return true
            }
        }
        return false
    }
}
