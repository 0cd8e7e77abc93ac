/*
 * Passes settings-repository flags to SettingsFragment, which uses them to pick menu sections, and
 * stores the local debug flag.
 */
package com.evsanor.dravino.android.settings.ui.fragment

import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.settings.repository.SettingsRepository

class SettingsViewModel(private val settingsRepository: SettingsRepository) :
    ViewModel() {

    fun isDebugEnabled(): Boolean {
        return settingsRepository.isDebugEnabled
    }

    fun isHotSpotEnabled(): Boolean {
        return settingsRepository.isHotspotEnabled()
    }

    fun isInfoDisplayed(): Boolean {
        // Smart edition or SDK mode makes this true, which removes For publishers.
        return settingsRepository.isSmartEdition || settingsRepository.isSdkMode
    }

    fun isInfoEnabled(): Boolean {
        return settingsRepository.isInfoEnabled()
    }

    fun setLocalDebugEnable(debugEnable: Boolean) {
        settingsRepository.localDebug = debugEnable
    }

}
