/*
 * Observer that forwards each emitted value to RegistrationViewModel.updatePrivacyPreferences; T
 * is cast to PrivacyPreferences, so a null or other-typed value throws at the cast.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.lifecycle.Observer
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import com.nordetor.prisauseraccountsdk.user_registration.ui.RegistrationViewModel

internal class CompleteAccountPrivacyPreferencesObserver<T>(
    private val viewModel: RegistrationViewModel
) : Observer<T> {
    override fun onChanged(value: T) {
        viewModel.updatePrivacyPreferences(value as PrivacyPreferences)
    }

}
