package com.evsanor.dravino.android.core.configuration

import android.content.Context
import com.evsanor.dravino.android.R

class AppConfiguration {
    data class SettingsOption(
        var isInfoEnabled: Boolean = false,
        var isTipsEnabled: Boolean = false,
        var isDataStoragePathEnabled: Boolean = false,
        var isBackgroundUpdatesEnabled: Boolean = false,
        var isSmartZoomEnabled: Boolean = false,
        var isFullscreenEnabled: Boolean = false,
        var isFullscreenHighlightsEnabled: Boolean = false,
        var isPostponeSleepEnabled: Boolean = false,
        var prefFeedbackEmail: String? = null,
        var prefFeedbackPhoneNumber: String? = null,
        var autoCleanupDefault: Int = -1,
        var isAccountManagementEnabled: Boolean = false,
        var isDeviceAccountManagementEnabled: Boolean = false,
        var isRadioSupport: Boolean = false,
        var isLocalTTSAvailable: Boolean = false,
        var isSubscriptionChangeAllowed: Boolean = false,
        var isCreditCardManagementEnabled: Boolean = false,
        var showTimeLimitedLicenseDialog: Boolean = false
    )

    enum class SplashLoginFrequency(val value: Int) {
        EveryTime(3),
        EveryDay(2),
        Once(1),
        Never(0);
        companion object {
            fun parse(value: Int): SplashLoginFrequency {
                return try {
                    // first() throws NoSuchElementException when no value matches, so any unknown
                    // stored number falls back to Once.
                    SplashLoginFrequency.values().first { frequency -> frequency.value == value }
                } catch (e: Exception) {
                    SplashLoginFrequency.Once
                }
            }
        }
    }

    companion object {
        /**
         * Reading this before init() has run throws UninitializedPropertyAccessException.
         */
        lateinit var databaseName: String

        fun init(context: Context) {
            val namespaceParts = context.packageName.split(".")

            // Smart edition builds name the database after a package segment
            val isSmartEdition = context.resources.getBoolean(R.bool.smart_edition)
            databaseName = when {
                // Uses the third package segment, e.g. "com.example.paper" gives "paper".
                isSmartEdition && namespaceParts.size > 2 -> namespaceParts[2]
                // split always returns at least one element, so first() cannot throw; a package
                // name with one or two segments uses its first segment.
                isSmartEdition -> namespaceParts.first()
                else -> "DraviNo"
            }
        }
    }
}
