/*
 * Keeps the screen's privacy preferences in a state flow seeded from
 * LoginPreferences.temporalPrivacyPreferences, and writes each update made here back to that
 * field. A single edited entry is swapped in by id, then the whole object is replaced.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.ui

import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreference
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class PrivacyScreenState(
    val privacyPreferences: MutableStateFlow<PrivacyPreferences?> =
        MutableStateFlow(LoginPreferences.temporalPrivacyPreferences)
) {
    /**
     * Same flow object as the public property, not a copy, so collectors of either see these
     * updates.
     */
    private val _privacyPreferences = privacyPreferences

    fun updatePrivacyPreference(privacyPreference: PrivacyPreference) {
        val currentPrivacyPreferences = _privacyPreferences.value
        // Nothing is loaded yet, so the edit is dropped.
        if (currentPrivacyPreferences == null) return
        // An id present in both lists is replaced in both; an unknown id still republishes the
        // lists unchanged.
        val consentPreferences =
            currentPrivacyPreferences.consentPreferences.map { consentPreferenceItem ->
                if (consentPreferenceItem.id == privacyPreference.id) privacyPreference else consentPreferenceItem
            }
        val oppositionPreferences =
            currentPrivacyPreferences.oppositionPreferences.map { oppositionPreferenceItem ->
                if (oppositionPreferenceItem.id == privacyPreference.id) privacyPreference else oppositionPreferenceItem
            }
        updatePrivacyPreferences(
            currentPrivacyPreferences.copy(
                consentPreferences = consentPreferences,
                oppositionPreferences = oppositionPreferences
            )
        )
    }

    fun updatePrivacyPreferences(privacyPreferences: PrivacyPreferences) {
        // Mirroring into LoginPreferences lets a new state built with the default flow start from
        // the latest value.
        _privacyPreferences.update {
            LoginPreferences.temporalPrivacyPreferences = privacyPreferences
            privacyPreferences
        }
    }
}
