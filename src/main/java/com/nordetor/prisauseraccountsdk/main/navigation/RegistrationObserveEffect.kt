/*
 * Disposable effect body that subscribes a RegistrationPrivacyPreferencesObserver to the given
 * LiveData, so each emitted PrivacyPreferences reaches the RegistrationViewModel, and returns a
 * RegistrationObserverDisposable for cleanup.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import com.nordetor.prisauseraccountsdk.user_registration.ui.RegistrationViewModel

// Observes privacy preference results while in composition and stops observing on dispose.
internal class RegistrationObserveEffect(
    private val liveData: LiveData<PrivacyPreferences>,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: RegistrationViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A new observer is created on each run of the effect, so a rerun after a key change
        // registers a fresh instance.
        val observer = RegistrationPrivacyPreferencesObserver<PrivacyPreferences>(viewModel)
        // Bound to lifecycleOwner, so values are delivered only while it is at least STARTED, and
        // the latest held value arrives on becoming active.
        liveData.observe(lifecycleOwner, observer)
        // The disposable gets this same observer instance, since removeObserver only unregisters
        // the exact instance that was added.
        return RegistrationObserverDisposable(liveData, observer)
    }

}
