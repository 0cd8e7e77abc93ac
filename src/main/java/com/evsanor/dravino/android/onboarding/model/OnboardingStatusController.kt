/*
 * A process-wide controller that keeps the onboarding status in step between the server and the
 * local user settings. On creation it listens on RxBus for ServiceAdded events and applies the
 * remote status of a newly added device account. send and sync choose which status to write back
 * to the server. sync and updateLocal, and send on a skip, report the skipped state through
 * onSkippedHandler. All of the controller's own Rx work is held in one CompositeDisposable.
 */
package com.evsanor.dravino.android.onboarding.model

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable

class OnboardingStatusController {
    companion object {
        /**
         * This is created as soon as the companion is first used, and creating it also starts the
         * ServiceAdded subscription.
         */
        private var _instance: OnboardingStatusController? =
            OnboardingStatusController()

        @JvmStatic
        val instance: OnboardingStatusController
            get() {
                if (_instance == null) {
                    throw Exception("OnboardingStatusController: _instance is null")
                }
                return _instance!!
            }
    }

    /**
     * Receives true when onboarding counts as skipped or cancelled. The default does nothing, so a
     * caller must assign it to react.
     */
    var onSkippedHandler: (Boolean) -> Unit = {}

    private val subscriptions = CompositeDisposable()

    init {
        subscribeOnSignOut()
    }

    private fun loadOnboardingStatus(service: Service?, completion: (OnboardingStatus) -> Unit) {
        loadOnboardingStatus(service, subscriptions, completion)
    }

    /**
     * A null service calls completion at once with UNKNOWN. Otherwise completion runs later on the
     * main thread, and the observer goes into the caller's disposable so the caller can cancel it.
     */
    fun loadOnboardingStatus(service: Service?, disposable: CompositeDisposable, completion: (OnboardingStatus) -> Unit) {
        if (service != null) {
            // Result is delivered on the main thread; errors are only logged
            val observer = ConsumerSingleObserver<OnboardingStatus>(
                { status: OnboardingStatus ->
                    completion(status)
                },
                { error: Throwable ->
                    Timber.e(error)
                })
            OnboardingStatusService().getOnboardingStatus(service)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
            disposable.add(observer)
        } else {
            completion(OnboardingStatus.UNKNOWN)
        }
    }

    private fun subscribeOnSignOut() {
        subscriptions.add(RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { servAdded ->
                servAdded?.service?.let { service ->
                    if (service.isDeviceAccount
                        && servAdded.serviceFrom != null
                    ) {
                        if (ServiceLocator.getInstance().userSettings.onboardingState) {
                            loadOnboardingStatus(service) {
                                //update onboarding status
                                instance.updateLocal(it)
                            }
                        }
                    }
                }
            })
    }

    fun markOnboardingCompleted() {
        ServiceLocator.getInstance().userSettings.disableOnboarding()
    }

    /**
     * Passed onboarding saves COMPLETED even when isSkipped is true. Skipping without passing
     * saves CANCELLED_OR_ABORTED. If neither holds, nothing is saved. The handler fires only when
     * isSkipped is true.
     */
    fun send(isSkipped: Boolean) {
        val status = when {
            ServiceLocator.getInstance().userSettings.isOnboardingPassed -> OnboardingStatus.COMPLETED //onboarding passed
            isSkipped -> OnboardingStatus.CANCELLED_OR_ABORTED //skipped
            else -> OnboardingStatus.UNKNOWN //unhandled case
        }
        if (status != OnboardingStatus.UNKNOWN) {
            subscriptions.add(OnboardingStatusService()
                .saveOnboardingStatus(status)
                .subscribeEmpty())
        }
        if (isSkipped) {
            onSkippedHandler.invoke(isSkipped)
        }
    }

    /**
     * Applies a status read from the server to the local settings. In some cases it also writes a
     * corrected status back. The target holds that optional save, and each branch assigns skipped
     * exactly once.
     */
    fun sync(status: OnboardingStatus?) {
        val settings = ServiceLocator.getInstance().userSettings
        val skipped: Boolean
        val target = when (status) {
            OnboardingStatus.COMPLETED -> {
                ServiceLocator.getInstance().userSettings.disableOnboarding()
                skipped = false
                null
            }
            OnboardingStatus.CANCELLED_OR_ABORTED -> {
                ServiceLocator.getInstance().userSettings.disableOnboardingOnStart()
                // If onboarding was passed locally, the server is raised to COMPLETED and skipped
                // is false; otherwise it counts as skipped.
                skipped = !settings.isOnboardingPassed
                when {
                    settings.isOnboardingPassed -> OnboardingStatusService().saveOnboardingStatus(
                        OnboardingStatus.COMPLETED)
                    else -> null
                }
            }
            OnboardingStatus.NOT_COMPLETED -> {
                when {
                    settings.isOnboardingPassed -> {
                        skipped = false
                        OnboardingStatusService().saveOnboardingStatus(
                            OnboardingStatus.COMPLETED)
                    }
                    // Onboarding is still off or still due to be shown, so nothing is written and
                    // nothing counts as skipped.
                    !settings.onboardingState ||
                            settings.needShowOnboarding() ||
                            settings.needShowOnboardingIntro() -> {
                        skipped = false
                        null
                    }
                    else -> {
                        // Nothing is pending locally but onboarding was never passed, so it counts
                        // as skipped and the server records CANCELLED_OR_ABORTED.
                        skipped = true
                        OnboardingStatusService().saveOnboardingStatus(
                            OnboardingStatus.CANCELLED_OR_ABORTED)
                    }
                }

            }
            else -> {
                // A null or UNKNOWN status changes nothing.
                skipped = false
                null
            }
        }

        target?.let {
            subscriptions.add(it.subscribeEmpty())
        }
        // The handler fires once on every sync, including with false.
        onSkippedHandler.invoke(skipped)
    }

    /**
     * Only COMPLETED disables onboarding; NOT_COMPLETED, CANCELLED_OR_ABORTED and UNKNOWN all
     * re-enable it.
     */
    fun updateLocal(status: OnboardingStatus) {
        when (status) {
            OnboardingStatus.COMPLETED ->
                ServiceLocator.getInstance().userSettings.disableOnboarding()
            else -> ServiceLocator.getInstance().userSettings.enableOnboarding()
        }
        onSkippedHandler.invoke(status == OnboardingStatus.CANCELLED_OR_ABORTED)
    }

}
