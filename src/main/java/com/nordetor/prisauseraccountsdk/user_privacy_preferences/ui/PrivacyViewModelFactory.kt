/*
 * Builds PrivacyViewModel for ViewModelProvider and passes the year value, the first flag and a
 * preferences use case through unchanged.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.UserPrivacyPreferencesRepositoryImpl
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources.UserPrivacyPreferencesApiSource
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.GetUserPrivacyPreferenesUserCase

/**
 * If no use case is passed, the default reads the API path, token and user agent from
 * AccountManager.configuration when the factory is constructed, not when create runs.
 */
internal class PrivacyViewModelFactory(
    private val calendar: Int,
    private val first: Boolean,
    private val getUserPrivacyPreferencesUserCase: GetUserPrivacyPreferenesUserCase = GetUserPrivacyPreferenesUserCase(
        UserPrivacyPreferencesRepositoryImpl(
            UserPrivacyPreferencesApiSource(
                AccountManager.configuration.apiPath,
                AccountManager.configuration.nordetorApiToken,
                AccountManager.configuration.userAgent,
            ),
        )
    )
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself. Any
        // other class reaches the exception below.
        if (modelClass.isAssignableFrom(PrivacyViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PrivacyViewModel(
                calendar, first, getUserPrivacyPreferencesRepositoryUserCase = getUserPrivacyPreferencesUserCase
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
