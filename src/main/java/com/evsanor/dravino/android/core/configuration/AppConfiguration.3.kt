package com.evsanor.dravino.android.core.configuration

import android.content.Context

import com.evsanor.dravino.android.R

class AppConfiguration(
    private val context: Context
) {

    var identifier = 1L
    var remoteTabletService: Boolean = false
    var bundleMode: Boolean = false

    var assetsCatalogListPath: String? = null

    companion object {

        /**
         * Reading this before init has run throws UninitializedPropertyAccessException, so init
         * must be called first.
         */
        lateinit var databaseName: String

        fun init(context: Context) {
            val packageName = context.packageName
            val packages = packageName.split(".")

            val privateLabelId: String

            val isSmartEdition = context.resources.getBoolean(R.bool.smart_edition)

            // For a smart edition the third package segment names the database, e.g.
            // "com.example.brand.app" gives "brand". With fewer than three segments, e.g.
            // "example.app", the first segment "example" is used. Every other build uses
            // "DraviNo".
            if (isSmartEdition && packages.size > 2) {
                privateLabelId = packages[2]
            } else if (isSmartEdition) {
                privateLabelId = packages.first()
            } else {
                privateLabelId = "DraviNo"
            }

            databaseName = privateLabelId
        }
    }

    data class AppMode(
        val isSmartEdition: Boolean,
        val isInstantApp: Boolean,
        val isOfflineMode: Boolean,
        var isSdkMode: Boolean,
        var isSdkSimplifiedMode: Boolean
    )

    data class AppBuild(
        val isKyoskoymas: Boolean,
        val isFinancialTimes: Boolean,
        val isTimesUK: Boolean
    ) {
        companion object {
            /**
             * Matching is by prefix, so ids with a suffix after these roots also match.
             */
            fun create(context: Context): AppBuild {
                val applicationId = context.getString(R.string.app_id)
                val isKyoskoymas =
                    applicationId.startsWith("com.evsanor.kioskoymas.android.hc")

                val isFT = applicationId.startsWith("com.ft.ftepaper.android")
                val isTimesUK = applicationId.startsWith("uk.co.thetimes.epaper")

                return AppBuild(
                    isKyoskoymas = isKyoskoymas,
                    isFinancialTimes = isFT,
                    isTimesUK = isTimesUK
                )
            }
        }
    }

    /**
     * Both 86400000 defaults equal 24 hours when read as milliseconds.
     */
    data class CatalogSettings(
        var defaultAppPanel: Int,
        var booksSection: Boolean,
        var usePublicationDetailsAsOrderView: Boolean,
        var presentIssueAsExemplar: Boolean = false,
        var publicationListAsArchive: Boolean = false,
        var nonContextualSearchEnabled: Boolean = false,
        var issueOpenOrderIfNotDownloaded: Boolean = false,
        var issueOpenOrderAllowDirectOpen: Boolean = false,
        var updateInterval: Int = 86400000,
        var issueBalanceAlert: Int = 0,
        var cidPrivilege: String = "",
        var isShowTrialAlert: Boolean = false,
        var booksResetInterval: Int = 86400000
    )

    enum class ChannelFeedAccessMode(val value: Int) {

        Free(0),
        RequiresLogin(1),
        RequiresSubscription(2);

        companion object {
            /**
             * Any unknown number falls back to Free rather than throwing. This overloads the
             * generated valueOf(String), which does throw.
             */
            fun valueOf(value: Int): ChannelFeedAccessMode = values().firstOrNull { it.value == value } ?: Free
        }
    }
}
