package com.evsanor.dravino.android.core.configuration

import android.content.Context
import com.evsanor.dravino.android.R

class AppConfiguration {

    companion object {

        /**
         * Reading this before init runs throws UninitializedPropertyAccessException.
         */
        lateinit var databaseName: String

        // Smart edition builds take the database name from the package name
        fun init(context: Context) {
            context.apply {
                val arr = packageName.split(".")
                val smartEdition = resources.getBoolean(R.bool.smart_edition)
                // With three or more segments the third is used, so "a.b.shop.app" gives "shop";
                // shorter names fall back to the last segment, and non-smart builds always use
                // "DraviNo".
                databaseName = if (smartEdition && arr.size > 2) arr[2] else
                    if (smartEdition) arr.last()
                    else "DraviNo"
            }
        }
    }



    data class SdkModeOptions(
        var allowAddAccount: Boolean = true,
        var disableSuggestInstallDraviNo: Boolean = false,
        var showExitButton: Boolean = false,
        var showHomeFeedButton: Boolean = false,
        var showCatalogButton: Boolean = false,
        var showMyLibraryButton: Boolean = false,
        var showAccountsButton: Boolean = false,
        var showSettingsButton: Boolean = false,
        var showBookmarksButton: Boolean = false,
        var exitButtonText: String?,
        var forceWakeLock: Boolean = false,
        var authType: SDKAuthType?,
    )

    enum class SDKAuthType(val value: Int) {
        JWT(0),
        ServiceName(1);

        companion object {
            /**
             * Returns null for an unknown code instead of throwing like the String-based valueOf.
             */
            fun valueOf(value: Int): SDKAuthType? {
                return values().firstOrNull { it.value == value }
            }
        }
    }

}
