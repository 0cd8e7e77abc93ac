/*
 * Runs debug text commands by exact match on fixed phrases. Matches open device management, call
 * repository actions, run the caller's reset callback or throw. Anything else is parsed as "set
 * <key> <value>", and commands matching neither are ignored.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all.helper

import android.content.Context
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.settings.repository.SettingsRepository

class DebugCommandHelper(
    private val context: Context,
    private val navigationController: NavigationController,
    private val settingsRepository: SettingsRepository,
) {

    companion object {
        private const val OPEN_DEVICE_MANAGEMENT = "open device_management"
        private const val DEBUG_RATE = "debug_rate"
        private const val SET = "set"
        private const val DO_SCREENLOCK = "do screenlock"
        private const val DO_RESET_ACTIVATION = "do reset_activation"
        private const val SUBSCRIPTION_COUNTRY = "subscription_country"
        private const val DO_CRASH = "do crash"
    }

    /**
     * Matching is exact and case-sensitive. "Do crash" or a doubled space falls through to the set
     * parser and is ignored.
     */
    fun handleCommand(command: String, resetActivation: () -> Unit) {
        when (command) {
            OPEN_DEVICE_MANAGEMENT -> {
                navigationController.openDeviceManagement(NavigationController.getMainRouter(context), null)
            }
            DEBUG_RATE -> {
                settingsRepository.debugRate()
            }
            DO_RESET_ACTIVATION -> {
                resetActivation.invoke()
            }
            DO_SCREENLOCK -> {
                settingsRepository.setScreenShotLock()
            }
            DO_CRASH -> {
                // The exception is not caught here and propagates to the caller of handleCommand.
                throw RuntimeException()
            }
            else -> {
                // "set <key> <value>"
                val tokens = command.split("\\s+".toRegex()).toTypedArray()
                // Example: "set subscription_country DE" sets the country to DE. "set foo bar baz"
                // stores foo=bar and ignores baz. "set foo" does nothing. A leading space gives an
                // empty first token, so the command is ignored.
                if (tokens.size >= 3 && SET == tokens[0]) {
                    if (tokens[1] == SUBSCRIPTION_COUNTRY) {
                        settingsRepository.setSubscriptionCountry(tokens[2])
                    } else {
                        settingsRepository.storeCustomSetting(tokens[1], tokens[2])
                    }
                }
            }
        }
    }

}
