/*
 * Starts a login through the client config entry keyed "library", passing the expired sponsor id
 * joined to the library barcode. It turns the provider callbacks into the three lambdas the caller
 * supplies. On success it logs the login, asks the hotzone controller to refresh its state, and
 * then calls onAuthorized. If there is no such config entry, no login is requested and no lambda
 * ever runs.
 */
package com.evsanor.dravino.android.core.hotzone.domain

import android.app.Activity

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider

class ReconnectToExpiredHotZoneUseCase(
    private val hotzoneController: HotzoneController,
    private val clientConfigRepository: ClientConfigRepository,
    private val serviceManager: ServiceManager,
    private val analyticsService: AnalyticsService
) {

    operator fun invoke(
        activity: Activity,
        libraryProfile: SubscriptionService.LibraryProfile?,
        onAuthorized: () -> Unit,
        onError: (String) -> Unit,
        onDialogDismissed: () -> Unit
    ) {
        val authority = clientConfigRepository.get("library")
        val service = serviceManager.primaryService
        val sponsorId = hotzoneController.expiredSponsorshipSponsorId
        // checkNotNull throws IllegalStateException when there is no primary service. The barcode
        // part is empty when the profile or its barcode is null.
        authority?.requestLogin(
            activity, checkNotNull(service), true,
            "$sponsorId#${libraryProfile?.barCode.orEmpty()}",
            object : SocialSingInProvider.ExtendedSocialSingInProviderCallback {
                override fun onDialogDismissed() {
                    onDialogDismissed.invoke()
                }

                override fun onError(message: String) {
                    var m = message
                    // An empty provider message is replaced with the generic authorization error
                    // text.
                    if (m.isEmpty()) m = activity.getString(R.string.error_user_authorization)
                    onError.invoke(m)
                }

                override fun onAuthorized(authKey: String, isUserNew: Boolean) {
                    if (sponsorId != null) {
                        analyticsService.login(sponsorId, service)
                    }
                    // The refresh is requested before the caller's onAuthorized callback runs.
                    hotzoneController.getState(false)
                    onAuthorized.invoke()
                }
            })
    }
}
