/*
 * Drives the hotspot welcome screen. On creation it collects notification titles from the
 * co-branding repository and, for each emission, subscribes to the library profile of the primary
 * service; it combines both into a Default state or a close-with-error state. A Reconnect action
 * passes the activity and profile to the reconnect use case, whose callbacks become Close or
 * ShowErrorMessage states. Rx subscriptions are held in a composite that is cleared with the view
 * model.
 */
package com.evsanor.dravino.android.core.hotzone.ui

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository
import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import com.evsanor.dravino.android.core.hotzone.domain.ReconnectToExpiredHotZoneUseCase
import com.evsanor.dravino.android.core.net.SubscriptionService
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.disposables.CompositeDisposable

class HotspotWelcomeViewModel(
    private val coBrandingConfigurationRepository: CoBrandingConfigurationRepository,
    private val reconnectToExpiredHotZoneUseCase: ReconnectToExpiredHotZoneUseCase,
    private val serviceManager: ServiceManager
) : BaseViewModel<HotspotWelcomeContract.Action, HotspotWelcomeContract.State, HotspotWelcomeContract.Effect>() {

    /**
     * The screen stays in Loading until the first titles emission and its profile result produce a
     * state.
     */
    override fun createInitialState() = HotspotWelcomeContract.State.Loading

    private val compositeDisposable = CompositeDisposable()

    init {
        // collectLatest cancels the block for an older emission when a new one arrives.
        // retrieveLibraryProfile returns right after subscribing, so each emission still starts
        // its own profile subscription.
        viewModelScope.launch(Dispatchers.IO) {
            coBrandingConfigurationRepository.getNotificationTitles().collectLatest { data ->
                retrieveLibraryProfile(data)
            }
        }
    }

    override fun handleAction(event: HotspotWelcomeContract.Action) {
        when (event) {
            is HotspotWelcomeContract.Action.Reconnect -> reconnectToHotSpot(event.activity, event.libraryProfile)
        }
    }

    private fun reconnectToHotSpot(activity: Activity, libraryProfile: SubscriptionService.LibraryProfile) {
        // The first and third callbacks both close the screen. Only the second, which carries a
        // message, keeps the screen open with an error state.
        reconnectToExpiredHotZoneUseCase.invoke(activity, libraryProfile,
            {
                setState(HotspotWelcomeContract.State.Close)
            },
            { message ->
                setState(HotspotWelcomeContract.State.ShowErrorMessage(message))
            },
            {
                setState(HotspotWelcomeContract.State.Close)
            }
        )
    }

    private fun retrieveLibraryProfile(data: Result<NotificationTitlesEntity?>) {

        // Nothing is requested until the subscribe call further down.
        val libraryProfile = SubscriptionService.getLibraryProfile(serviceManager.primaryService)

        // Observer with a success and an error callback
        val subscription = ConsumerSingleObserver({ profile: SubscriptionService.LibraryProfile? ->
                if (data.isFailure) {
                    setState(HotspotWelcomeContract.State.CloseWithGenericErrorMessage)
                } else {
                    data.getOrNull().let {
                        // A null entity or null fields fall back to empty strings, so Default is
                        // still emitted. For example, a null entity gives an empty title and days,
                        // and only the logo stays null.
                        val title = it?.welcomeMessageTitle ?: ""
                        val days = it?.complimentaryAccess ?: ""
                        val daysRemainingTitle = it?.complimentaryAccessRemainingTime ?: ""
                        val welcomeMessage = it?.welcomeMessageBody ?: ""
                        val logo = it?.logo

                        setState(
                            HotspotWelcomeContract.State.Default(
                                title,
                                daysRemainingTitle,
                                days,
                                welcomeMessage,
                                logo,
                                profile!!
                            )
                        )
                    }
                }
            }, { e: Throwable ->
                Timber.e(e)
                // An error from the profile source is logged and closes the screen the same way a
                // titles failure does.
                setState(HotspotWelcomeContract.State.CloseWithGenericErrorMessage)
            })
        libraryProfile.subscribe(subscription)

        // Each titles emission adds one more subscription here, and all of them are disposed only
        // in onCleared.
        compositeDisposable.add(subscription)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
