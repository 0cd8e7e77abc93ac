/*
 * Backs the home feed screen by listening on the app-wide RxBus. A finished onboarding becomes a
 * banner-hiding effect, and an added primary service becomes a new state. View actions either log
 * a banner analytics event or load the last token. All subscriptions go into one
 * CompositeDisposable that onCleared disposes. The remaining public methods read settings and
 * configuration directly and return without touching state.
 */
package com.evsanor.dravino.android.flow.homefeed

import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.OnboardingFinishedEvent
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.net.HomeFeedService
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.HomeFeedViewNavigationMenuController
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.plusAssign

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

internal class HomeFeedViewModel(
    private val appConfiguration: AppConfiguration,
    private val userSettings: UserSettings,
    private val analyticsService: AnalyticsService
) : BaseViewModel<HomeFeedContract.Action, HomeFeedContract.State, HomeFeedContract.Effect>() {

    /**
     * Shared by the bus listeners and every token load, so one dispose in onCleared stops them
     * all.
     */
    private val subscription = CompositeDisposable()

    override fun createInitialState(): HomeFeedContract.State = HomeFeedContract.State.Idle

    init {
        subscription.plusAssign(
            RxBus.getDefault()
                .observerFor(OnboardingFinishedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Every OnboardingFinishedEvent emits the effect; nothing checks whether the
                    // banner is currently shown.
                    setEffect(HomeFeedContract.Effect.OnHideOnBoardingBanner)
                }
        )

        // Only a newly added primary service changes the state
        subscription.plusAssign(
            RxBus.getDefault()
                .observerFor(ServiceAdded::class.java)
                .filter { it.service.isPrimary }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { primaryAccountChanged ->
                    setState(
                        HomeFeedContract.State.ServiceProvidedState(primaryAccountChanged)
                    )
                }
        )
    }

    fun needShowBanner(screenName: String): Boolean {
        return userSettings.needShowOnboardingFinishedBanner(screenName)
    }

    fun isInterestEditEnabled(): Boolean {
        return HomeFeedViewNavigationMenuController.instance.isEditInterestsSupported
    }

    fun isSmartEdition(): Boolean {
        return appConfiguration.appMode.isSmartEdition
    }

    override fun handleAction(event: HomeFeedContract.Action) {
        when(event) {
            HomeFeedContract.Action.OnLastTokenRequire -> loadLastToken()
            is HomeFeedContract.Action.OnTrackAnalyticsEvent -> analyticsService.PR_Banner(
                event.card,
                event.action,
                event.context
            )
        }
    }

    private fun loadLastToken() {
        // The success callback sends the token as an effect, while failures are only logged, so
        // the view gets no reply. No scheduler is set here, so the callback runs on whatever
        // thread getLastToken emits on.
        subscription.plusAssign(HomeFeedService.getLastToken()
                .subscribe({ lastToken ->
                    setEffect(HomeFeedContract.Effect.OnLastTokenProvided(lastToken))
                }, { ex ->
                    Timber.e(ex)
                }))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops bus callbacks and any pending token load from setting state or
        // effects on a cleared view model.
        subscription.dispose()
    }
}
