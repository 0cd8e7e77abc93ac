package com.evsanor.dravino.android.onboarding.model

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import h70.c_2
import k20.b_2
import l20.a_2
import r20.e_2

class OnboardingStatusController {
    companion object {
        /**
         * Created once at declaration and never reassigned in this class, so the getter's null
         * check cannot fire.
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

    var onSkippedHandler: (Boolean) -> Unit = {}

    private val subscriptions = a_2()

    /**
     * Subscribing in init means the single instance listens for ServiceAdded as soon as it exists.
     */
    init {
        subscribeOnSignOut()
    }

    private fun loadOnboardingStatus(service: Service?, completion: (OnboardingStatus) -> Unit) {
        loadOnboardingStatus(service, subscriptions, completion)
    }

    fun loadOnboardingStatus(service: Service?, disposable: a_2, completion: (OnboardingStatus) -> Unit) {
        // A null service completes at once with UNKNOWN and sends no request.
        if (service != null) {
            // Result is delivered on the main thread; errors are only logged
            val observer = e_2(1,
                { status: OnboardingStatus ->
                    completion(status)
                },
                { error: Throwable ->
                    c_2.a.e(error)
                })
            OnboardingStatusService().getOnboardingStatus()
                .j(b_2.a())
                .n(observer)
            // Registered with the caller's container, not with subscriptions.
            disposable.c(observer)
        } else {
            completion(OnboardingStatus.UNKNOWN)
        }
    }

    private fun subscribeOnSignOut() {
        subscriptions.c(RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .g(b_2.a())
            .h { servAdded ->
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

    fun send(isSkipped: Boolean) {
        // A passed onboarding outranks skipping, so COMPLETED is saved even when isSkipped is
        // true. UNKNOWN is never saved.
        val status = when {
            ServiceLocator.getInstance().userSettings.isOnboardingPassed -> OnboardingStatus.COMPLETED //onboarding passed
            isSkipped -> OnboardingStatus.CANCELLED_OR_ABORTED //skipped
            else -> OnboardingStatus.UNKNOWN //unhandled case
        }
        if (status != OnboardingStatus.UNKNOWN) {
            subscriptions.c(OnboardingStatusService()
                .saveOnboardingStatus(status)
                .subscribeEmpty())
        }
        if (isSkipped) {
            onSkippedHandler.invoke(isSkipped)
        }
    }

    /**
     * Applies a remote status locally, issues at most one save, and always calls onSkippedHandler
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
                // A local pass upgrades a remote CANCELLED_OR_ABORTED to COMPLETED; otherwise it
                // counts as skipped.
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
                    // When onboardingState is off or onboarding is still due to show, nothing is
                    // saved and it is not skipped.
                    !settings.onboardingState ||
                            settings.needShowOnboarding() ||
                            settings.needShowOnboardingIntro() -> {
                        skipped = false
                        null
                    }
                    else -> {
                        // Otherwise an unfinished onboarding counts as skipped and is saved as
                        // CANCELLED_OR_ABORTED.
                        skipped = true
                        OnboardingStatusService().saveOnboardingStatus(
                            OnboardingStatus.CANCELLED_OR_ABORTED)
                    }
                }

            }
            else -> {
                // UNKNOWN and null change no settings but still report not skipped.
                skipped = false
                null
            }
        }

        target?.let {
            subscriptions.c(it.subscribeEmpty())
        }
        onSkippedHandler.invoke(skipped)
    }

    fun updateLocal(status: OnboardingStatus) {
        // Every status but COMPLETED, UNKNOWN included, re-enables onboarding.
        when (status) {
            OnboardingStatus.COMPLETED ->
                ServiceLocator.getInstance().userSettings.disableOnboarding()
            else -> ServiceLocator.getInstance().userSettings.enableOnboarding()
        }
        onSkippedHandler.invoke(status == OnboardingStatus.CANCELLED_OR_ABORTED)
    }

}
