/*
 * Loads the user's privacy preferences once, when the view model is created, and keeps them in a
 * screen state that the UI reads through getPrivacyScreenState. The use case runs in
 * viewModelScope. On success, when first is true and checkDate holds, robinson, headline and every
 * opposition preference's isChecked are set to true before the data reaches the state. An error
 * only prints and leaves the state unchanged.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.GetUserPrivacyPreferenesUserCase

import java.util.Calendar

import kotlinx.coroutines.launch

internal class PrivacyViewModel(
    private val calendar: Int,
    private val first: Boolean,
    private val getUserPrivacyPreferencesRepositoryUserCase: GetUserPrivacyPreferenesUserCase
) : ViewModel() {

    /**
     * Only the init block fills this, so each caller of getPrivacyScreenState gets the same
     * instance.
     */
    private val privacyScreenState = PrivacyScreenState()

    init {
        viewModelScope.launch {
            val result = getUserPrivacyPreferencesRepositoryUserCase()
                when (result) {
                    is AuthResult.Success -> {
                        var privacyPreferences = result.data
                        // For example, a year 17 years before the current one gives 17 < 18, so
                        // with first true the defaults are forced on. A year 18 or more years
                        // back, or 0, keeps the server values.
                        if(first && checkDate()) {
                            privacyPreferences = result.data.copy(
                                robinson = true,
                                headline = true,
                                oppositionPreferences = privacyPreferences.oppositionPreferences.map { preference ->
                                    preference.copy(isChecked = first && checkDate())

                                }
                            )
                        }
                        privacyScreenState.updatePrivacyPreferences(
                            privacyPreferences
                        )
                    }
                    is AuthResult.Error -> {
                        println("Error: ${result.error}")
                    }
                }
            }

    }

    // True when a birth year is set and it is less than 18 years before the current year.
    private fun checkDate(): Boolean {

        // Zero counts as no year given and is never treated as under 18.
        if(calendar == 0) return false

        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Only whole calendar years are compared, so month and day are ignored. A year equal to
        // the current one gives 0, which counts as under 18.
        return currentYear - calendar < 18
    }
    fun getPrivacyScreenState(): PrivacyScreenState = privacyScreenState


}
