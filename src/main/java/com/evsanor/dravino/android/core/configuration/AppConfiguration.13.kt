package com.evsanor.dravino.android.core.configuration

import android.content.Context
import com.evsanor.dravino.android.R
import timber.log.Timber

class AppConfiguration
{
    // Constants are matched by position in values(), so their order is part of the stored format.
    enum class OnlineViewLocation()
    {
        More,
        About,
        Unknown;

        companion object {
            /**
             * Reordering or inserting constants changes which location a stored number maps to.
             */
            fun parse(value: String): OnlineViewLocation
            {
                try
                {
                    // An empty value returns Unknown without logging, while a non-numeric or
                    // out-of-range value throws, is logged and also gives Unknown.
                    if (value.isEmpty())
                    {
                        return Unknown
                    }
                    // The value is the ordinal of the location
                    return OnlineViewLocation.values()[value.toInt()]
                }
                catch (e: Exception)
                {
                    Timber.Forest.e(e)
                    return Unknown
                }
            }
        }
    }

    data class OnlineViewParams(
            var onlineViewUrl: String,
            var onlineViewTitle: String,
            var location: OnlineViewLocation)

    enum class ChannelFeedAccessMode(): Parsable<ChannelFeedAccessMode>
    {
        Free,
        LogInToRead,
        Paywall,
        None;

        companion object : ParsableCompanion<ChannelFeedAccessMode>() {
            override val default: ChannelFeedAccessMode = Free
            override val values : () -> Array<ChannelFeedAccessMode> = {
                ChannelFeedAccessMode.values()
            }
        }
    }

    data class ReadingSettings(
            var minArticleWidth: Int = 0,
            var isAddWatermark: Boolean = true,
            var watermarkFormat: String = "",
            var isArticleToolbarPageViewButtonEnabled: Boolean = false,
            var isArticleToolbarListenButtonEnabled: Boolean = false,
            var isArticleToolbarCopyEnabled: Boolean = false,
            var isArticleHashsymbolInHashtagEnabled : Boolean = false,
            var isArticleOnlineShowByLine: Boolean = false,
            var isOfflineActionsSupported : Boolean = false,
            var showSimilarArticle : Boolean = false,
            var isNavigationPanelEnabled: Boolean = true,
            var showBookmarkSection: Boolean = true,
            var addCornerPageMenu: Boolean = false,
            var showLongTapMenuForEmptyArticle : Boolean = false,
            var openArticleInSeparateFragment: Boolean = true,
            var singleTapZoomDefault: Boolean = false,
            var showSection: Boolean = false,
            var showSectionForNewspapers: Boolean = false,
            var channelFeedArticleAccessMode: ChannelFeedAccessMode = ChannelFeedAccessMode.Free,
            var channelFeedArticleAccessModeTrial: Boolean = false,
            var localTTSDefault: Boolean = false,
            var isZoomInOnPageViewSwitchEnabled: Boolean = true,
            var pageviewImpressionThreshold: Int = 5000,
            var bookLocationDivider: Int = 1000,
            var tipsEnabled: Boolean = true,
            var bodyTextDefaultSize: Int = 16,
            var authorTextDefaultSize: Int = 14,
            var subtitleTextDefaultSize: Int = 18,
            var titleTextDefaultSize: Int = 26,
            var textScalingStep: Int = 1,
            var animatedPagePreviewEnabled: Boolean = true,
            var tagsEnabled: Boolean = true,
            var textScalingExponential: Boolean = false)

    enum class PublicationDetailsSupplementsSort(val value: String)
    {
        Date("date"),
        Privilege("privilege"),
        Default("default");

        companion object {
            /**
             * Matching on value is exact and case-sensitive.
             */
            fun parse(value: String): PublicationDetailsSupplementsSort
            {
                return try
                {
                    // first() throws NoSuchElementException when nothing matches, so any unknown
                    // string, including an empty one, falls back to Privilege rather than Default.
                    PublicationDetailsSupplementsSort.values().first { it.value == value }
                }
                catch (e: Exception)
                {
                    Timber.Forest.e(e)
                    Privilege
                }
            }
        }
    }

    data class PublicationsHubBannersSettings(
            var publicationsHubBannersOrder: String)

    companion object
    {
        // Reading this before init() has run throws UninitializedPropertyAccessException, so
        // init() must be called first.
        lateinit var databaseName : String

        fun init(context: Context)
        {

            val splittedPackageName = context.packageName.split(".")

            val smartEditionEnabled = context.resources.getBoolean(R.bool.smart_edition)

            // Smart-edition builds name the database after a segment of the package name
            val dbName = when
            {
                // With three or more segments the third one is used, e.g. "a.b.c.d" gives "c";
                // with one or two segments the last one is used.
                smartEditionEnabled && splittedPackageName.count() > 2 ->
                {
                    splittedPackageName[2]
                }
                smartEditionEnabled -> splittedPackageName.last()
                else -> "DraviNo"
            }

            databaseName = dbName
        }
    }
}
