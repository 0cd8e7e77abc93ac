/*
 * Turns an incoming deep link URI into a DeepLinkItem that tells the app where to navigate,
 * emitted through an RxJava Single. parseDeepLinkCommand is the entry point. An https link is
 * first rewritten by convertHttpsLink into a command URI whose path names a command, sometimes
 * after a catalog service lookup; any other scheme passes through unchanged. parseDeepLink then
 * unwraps a pr_link parameter and tries the base commands, then the extra commands unless SDK mode
 * is on, then the OEM commands in smart edition mode. Afterwards it applies the language, exit
 * button and wakelock settings from the query, whether or not a command matched. Some commands
 * also change AppConfiguration directly, and a HotSpot result applies radiant access before it is
 * emitted.
 */
package com.evsanor.dravino.android.deeplinking

import android.net.Uri
import android.text.TextUtils
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.NewspaperFilter.BooksFilter.Type.Companion.toStringId
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.domain.ApplyRadianAccessUseCase
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.net.CatalogService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

/**
 * Holds no parsing state of its own. Each call reads the injected configuration and catalogs, and
 * some commands write back into AppConfiguration.
 */
class DeepLinking(
    private val appConfiguration: AppConfiguration,
    private val myLibraryCatalog: MyLibraryCatalog,
    private val resourcesManager: ResourcesManager,
    private val serviceManager: ServiceManager,
    private val applyRadianAccessUseCase: ApplyRadianAccessUseCase
) {
    /**
     * Command names are compared with the slash-stripped path from resolvePath, while ARG_ names
     * are query parameter keys. ARG_COMMAND_ARTICLE_UNDERLINE_ID and ARG_ARTICLE_ID share the same
     * key.
     */
    companion object {
        private const val TAG = "DeepLinking"
        private const val ARG_RELOAD_CATALOG = "reloadCatalog"
        /**
         * resolvePath removes this text wherever it occurs in the path, not only at the start.
         */
        private const val COMMAND_GOOGLE_INDEX_PREFIX = "google_index"
        private const val COMMAND_PUBLICATIONS = "publications"
        private const val COMMAND_DOWNLOAD = "download"
        private const val COMMAND_SHARED_MODE = "shared"
        private const val COMMAND_FIND_HOTSPOT = "find-hotspot"
        private const val COMMAND_FIND_HOTSPOT_RAW = "findhotspot"
        private const val COMMAND_ORDER = "order"
        private const val COMMAND_OPEN = "open"
        private const val COMMAND_CAMPAIGN = "campaign"
        private const val COMMAND_ISSUE_GIFT = "issue_gift"
        private const val COMMAND_OPEN_WEB_PAGE = "open-web-page"
        private const val COMMAND_CHANNEL = "channel"
        private const val COMMAND_HOTSPOT_MAP = "hotspot_map"
        private const val COMMAND_NEWSFEED = "news_feed"
        private const val COMMAND_GAMES = "games"
        const val COMMAND_SIGN_IN = "sign-in"
        private const val COMMAND_BOOKS = "books"
        private const val COMMAND_SEARCH = "search"

        const val COMMAND_REGISTER_OFFLINE_SERVER = "register-offline-server"
        const val COMMAND_TRIAL_START = "premiumtrial-try"
        const val COMMAND_TRIAL_WELCOME = "premiumtrial-details"
        private const val COMMAND_IAP_PURCHASE = "iap-purchase"

        private const val ARG_COMMAND_CATEGORY = "category"
        private const val ARG_COMMAND_AUTHOR = "author"
        private const val ARG_COMMAND_SECTION = "section"
        private const val ARG_COMMAND_SERIES = "series"
        private const val ARG_COMMAND_PUBLISHER = "publisher"
        private const val ARG_PRODUCT_ID = "product-id"

        private const val ARG_COMMAND_URL = "url"
        private const val ARG_COMMAND_BOOKMARK_ID = "bookmarkId"

        private const val ARG_COMMAND_CAMPAIGN_ID = "id"
        private const val ARG_COMMAND_PROFILE_ID = "profileId"
        private const val ARG_COMMAND_TERM = "term"
        private const val ARG_COMMAND_ARTICLE_ID = "articleId"
        private const val ARG_COMMAND_ARTICLE_UNDERLINE_ID = "article_id"

        private const val ARG_COMMAND_FROM_WIDGET = "fromWidget"
        const val ARG_ARTICLE_ID = "article_id"

        private const val REGEX_CATALOG = "/catalog/?(.*)"
        /**
         * Takes country and publication, then an optional third segment and an optional literal
         * textview segment. A four-segment numeric article path fails this pattern because its
         * last segment is not textview.
         */
        private const val REGEX_ISSUE = "/([^/]+)/([^/]+)/?([^/]*)/?(textview)?"
        private const val REGEX_ARTICLE = "/([^/]+)/([^/]+)/(\\d+)/(\\d+)"
        private const val REGEX_CHANNEL = "/@([^/]+)/?(.*)"
        private const val REGEX_CAMPAIGN = "/campaign/?(.*)"

        private const val ARG_IS_NEW_USER = "isNewUser"
        private const val ARG_AUTH_KEY = "authKey"
        const val ARG_SIGN_IN_PROVIDER = "provider"
        const val ARG_SIGN_IN_EXTERNAL_AUTH_TOKEN = "externalAuthToken"
    }

    private fun resolveUri(uri: Uri): Uri {
        var returnUri = uri
        if (!uri.getQueryParameter("pr_link").isNullOrEmpty()) {
            val prLink = uri.getQueryParameter("pr_link")
            returnUri = if (prLink?.contains(("://")) == true) {
                Uri.parse(prLink)
            } else {
                Uri.parse("${uri.scheme}://${uri.host}/$prLink")
            }
        }
        return returnUri
    }

    /**
     * The order of the parsers matters because the first non-null result wins. Extra commands are
     * skipped in SDK mode, and OEM commands are tried only in smart edition mode.
     */
    private fun parseDeepLink(uri: Uri): DeepLinkItem? {
        val deepLinkUri = resolveUri(uri)

        val sdkMode = appConfiguration.appMode.isSdkMode
        val smartMode = appConfiguration.appMode.isSmartEdition

        var result: DeepLinkItem? = parseBaseDeepLinks(deepLinkUri)
        if (null == result && !sdkMode) {
            result = parseExtraDeepLinks(deepLinkUri)
        }
        if (null == result && smartMode) {
            result = parseOemDeepLinks(deepLinkUri)
        }

        // Runs even when result is null, so a link with no known command can still change
        // settings.
        applySettingsChanges(deepLinkUri)

        return result
    }

    /**
     * A null URI yields an empty wrapper rather than an error. Parsing and any catalog lookups run
     * inside the Single, so nothing happens until it is subscribed.
     */
    fun parseDeepLinkCommand(deepCommandUri: Uri?): Single<NDWrapper<DeepLinkItem>> {
        return if (deepCommandUri == null) {
            Single.just(NDWrapper<DeepLinkItem>())
        } else {
            // The tag applies only to the next Timber call.
            Timber.tag(TAG)
            // The query may carry credentials, so it is left out of the log
            Timber.d("deepCommandUri: ${deepCommandUri.buildUpon().clearQuery().build()}")
            // Only the exact "https" scheme is rewritten; "http" and custom schemes go straight to
            // parsing.
            val single: Single<Uri> = if ("https" == deepCommandUri.scheme) convertHttpsLink(deepCommandUri)
            else Single.just(deepCommandUri)
            single.map { uri: Uri ->
                NDWrapper<DeepLinkItem>(parseDeepLink(uri))
            }.flatMap { wrapper: NDWrapper<DeepLinkItem> ->
                val deepLinkItem = wrapper.value
                // A HotSpot item carries the jwt or token value. A missing token is passed as an
                // empty string, and the wrapper is emitted only after the returned Completable
                // finishes.
                if (deepLinkItem != null && deepLinkItem is DeepLinkItem.HotSpot) {
                    // Emits the wrapper once the radiant access has been applied
                    applyRadianAccessUseCase(deepLinkItem.radiantAccessToken.orEmpty()).toSingleDefault(wrapper)
                } else Single.just(wrapper)
            }.observeOn(Schedulers.io())
        }
    }

    /**
     * Builds a relative URI with no scheme or host, carrying only a command path and query
     * parameters. The patterns are tried in a fixed order (hotspot map, channel, catalog, issue,
     * article, campaign), and the first match wins. When nothing matches, the copied query is
     * returned with no path, so only query-driven commands such as jwt or token can still apply.
     */
    private fun convertHttpsLink(deepCommandUri: Uri): Single<Uri> {
        return Single.just(deepCommandUri).flatMap(convert@{ deepCommandUri: Uri ->
            val convertUri = Uri.Builder()
            // queryParameterNames holds each name once and getQueryParameter returns the first
            // value, so a repeated parameter is kept only once.
            deepCommandUri.queryParameterNames.forEach {
                convertUri.appendQueryParameter(it, deepCommandUri.getQueryParameter(it))
            }
            val path = deepCommandUri.path
            when {
                "/hotspot/map".equals(path, ignoreCase = true) -> return@convert Single.just(
                    convertUri.path(COMMAND_HOTSPOT_MAP).build()
                )
                path != null -> {
                    // For example, /@news/42 becomes channel?profileId=news&bookmarkId=42. A path
                    // without a trailing part gives an empty bookmarkId.
                    val channelMatcher = Pattern.compile(REGEX_CHANNEL).matcher(path)
                    if (channelMatcher.matches()) {
                        return@convert Single.just(
                            convertUri.path(COMMAND_CHANNEL)
                                .appendQueryParameter(ARG_COMMAND_PROFILE_ID, channelMatcher.group(1))
                                .appendQueryParameter(ARG_COMMAND_BOOKMARK_ID, channelMatcher.group(2))
                                .build()
                        )
                    }
                    // e.g. /catalog/Germany/~Press
                    val catalogMatcher = Pattern.compile(REGEX_CATALOG, Pattern.CASE_INSENSITIVE).matcher(path)
                    // Both /catalog and /catalog/ leave group 1 empty, which yields an unfiltered
                    // publications command without a network call.
                    if (catalogMatcher.matches()) {
                        val categoryPath = convertUri.path(COMMAND_PUBLICATIONS)
                        val catalogPath = catalogMatcher.group(1)
                        if (catalogPath.isNullOrEmpty()) {
                            return@convert Single.just(categoryPath.build())
                        } else {
                            return@convert resolveCatalogCategories(catalogPath, categoryPath)
                        }
                    }

                    // /{country}/{publication} with an optional /{date}
                    val issueMatcher =
                        Pattern.compile(REGEX_ISSUE, Pattern.CASE_INSENSITIVE).matcher(path)
                    // Checked after the catalog pattern, so /catalog/x never reaches the issue
                    // lookup.
                    if (issueMatcher.matches()) {
                        return@convert resolveIssue(issueMatcher, convertUri)
                    }

                    // /{country}/{publication}/{date}/{articleId}
                    val articleMatcher =
                        Pattern.compile(REGEX_ARTICLE, Pattern.CASE_INSENSITIVE).matcher(path)
                    // For /de/daily/123/77, group 4 gives articleId=77; the country, publication
                    // and third segment are not used.
                    if (articleMatcher.matches()) {
                        return@convert Single.just(
                            convertUri.path(COMMAND_NEWSFEED)
                                .appendQueryParameter(ARG_COMMAND_ARTICLE_ID, articleMatcher.group(4))
                                .build()
                        )
                    }

                    // /campaign/{id}
                    val campaignMatcher =
                        Pattern.compile(REGEX_CAMPAIGN, Pattern.CASE_INSENSITIVE).matcher(path)
                    if (campaignMatcher.matches()) {
                        return@convert Single.just(
                            convertUri.path(COMMAND_CAMPAIGN)
                                .appendQueryParameter(ARG_COMMAND_CAMPAIGN_ID, campaignMatcher.group(1))
                                .build()
                        )
                    }
                }
            }
            Single.just(convertUri.build())
        })
    }

    /**
     * Asks the catalog service for the navigation steps behind urlPath and turns them into filter
     * parameters on the publications builder. If the service fails or returns something other than
     * an array, the builder is built as it is, so the link still opens the unfiltered catalog.
     */
    private fun resolveCatalogCategories(urlPath: String, result: Uri.Builder): Single<Uri> {
        return CatalogService.navigationPath(
            ServiceLocator.getInstance().serviceManager.primaryService,
            urlPath
        ).map { jsonElement: JsonElement ->
            if (jsonElement.isJsonArray) {
                // The elements are processed in order. Filters appended before a Publication
                // element stay on the resulting order URI, and elements after it are ignored.
                for (element in jsonElement.asJsonArray) {
                    val categoryData = element.asJsonObject
                    // A missing field makes the Gson access throw, and onErrorReturn below then
                    // returns whatever parameters were added so far.
                    val type = categoryData["itemType"].asString
                    if ("Publication" == type) {
                        // Replaces the publications path with the order command, so the link opens
                        // that publication instead of a filtered list.
                        result.path(COMMAND_ORDER)
                            .appendQueryParameter(
                                "cid",
                                categoryData.getAsJsonObject("item")["cid"].asString
                            )
                        break
                    }
                    val catalogNavigationType = categoryData.getAsJsonObject("root")["name"].asString
                    // Elements whose root name is not listed here add nothing.
                    when (catalogNavigationType) {
                        "Countries" -> {
                            val iso = categoryData.getAsJsonObject("item")["iso"]
                            // A country entry without an ISO code is treated as a region and
                            // filtered by its name instead.
                            if (iso.isJsonNull) {
                                result.appendQueryParameter(
                                    "region",
                                    categoryData.getAsJsonObject("item")["name"].asString
                                )
                            } else {
                                result.appendQueryParameter("country", iso.asString)
                            }
                        }
                        "Languages" -> {
                            val iso = categoryData.getAsJsonObject("item")["iso"].asString
                            result.appendQueryParameter("language", iso)
                        }
                        "BaseContentCatalog" -> {
                            val category = categoryData.getAsJsonObject("item")["name"].asString
                            result.appendQueryParameter("category", category)
                        }
                        "PublicationTypes" -> {
                            val type = categoryData.getAsJsonObject("item")["name"].asString
                            // Every publication type other than Newspapers is mapped to Magazines.
                            if ("Newspapers" == type) {
                                result.appendQueryParameter("type", "Newspapers")
                            } else {
                                result.appendQueryParameter("type", "Magazines")
                            }
                        }
                    }
                }
            }
            result.build()
        }.onErrorReturn { throwable: Throwable ->
            Timber.e(throwable)
            result.build()
        }
    }

    /**
     * Looks up the publication by country (group 1) and name (group 2). A JSON null answer or an
     * error leaves the builder without a path, which no path-based command matches.
     */
    private fun resolveIssue(issueMatcher: Matcher, result: Uri.Builder): Single<Uri> {
        return CatalogService.resolveByCountryAndPublicationName(
            ServiceLocator.getInstance().serviceManager.primaryService,
            issueMatcher.group(1),
            issueMatcher.group(2)
        ).map { jsonElement: JsonElement ->
            if (!jsonElement.isJsonNull) {
                result.path(COMMAND_OPEN)
                result.appendQueryParameter("cid", jsonElement.asJsonObject["CID"].asString)
                // The empty check is needed because TextUtils.isDigitsOnly returns true for an
                // empty string. A textview segment in group 3 is not digits, so no date is added.
                if (!TextUtils.isEmpty(issueMatcher.group(3)) && TextUtils.isDigitsOnly(issueMatcher.group(3))) {
                    result.appendQueryParameter("date", issueMatcher.group(3))
                }
            }
            result.build()
        }.onErrorReturn { throwable: Throwable ->
            Timber.e(throwable)
            result.build()
        }
    }

    /**
     * Applies the settings passed in the deep link query to the app configuration.
     */
    private fun applySettingsChanges(uri: Uri) {
        // A language parameter that is present is passed on even when its value is empty, while
        // the exit button text must be non-empty.
        uri.getQueryParameter("language")?.let { appConfiguration.forceLocale(it) }
        uri.getQueryParameter("exit_button")?.takeIf { it.isNotEmpty() }?.let { label ->
            appConfiguration.sdkSettings.exitButtonText = label
        }
        // Only the exact value "on" switches the wake lock on; nothing here ever switches it off.
        if ("on" == uri.getQueryParameter("wakelock")) {
            appConfiguration.sdkSettings.forceWakeLock = true
        }
    }

    /**
     * A null path is treated as an empty string.
     */
    private fun parseBaseDeepLinks(uri: Uri): DeepLinkItem? {
        // The jwt and token checks come first, so any link carrying either one becomes a HotSpot
        // whatever its path is, and jwt wins when both are present.
        val host = resolvePath(uri) ?: ""

        return when {
            !TextUtils.isEmpty(uri.getQueryParameter("jwt")) -> DeepLinkItem.HotSpot(uri.getQueryParameter("jwt"))
            !TextUtils.isEmpty(uri.getQueryParameter("token")) -> DeepLinkItem.HotSpot(uri.getQueryParameter("token"))
            COMMAND_DOWNLOAD.equals(host, ignoreCase = true) -> downloadIntent(uri)
            COMMAND_ORDER.equals(host, ignoreCase = true) -> orderIntent(uri)
            // "open" without an article id opens an issue
            COMMAND_OPEN.equals(host, ignoreCase = true) && TextUtils.isEmpty(uri.getQueryParameter(ARG_COMMAND_ARTICLE_UNDERLINE_ID)) -> orderIntent(uri)
            COMMAND_PUBLICATIONS.equals(host, ignoreCase = true) -> catalogIntent(uri)
            // Uses startsWith because resolvePath joins segments, so /books/42 arrives as books42.
            host.startsWith(COMMAND_BOOKS, ignoreCase = true) -> booksIntent(uri)
            COMMAND_SEARCH.equals(host, ignoreCase = true) -> searchIntent(uri)
            COMMAND_FIND_HOTSPOT.equals(host, ignoreCase = true) || COMMAND_FIND_HOTSPOT_RAW.equals(host, ignoreCase = true) -> DeepLinkItem.FindHotspot
            COMMAND_OPEN.equals(host, ignoreCase = true) -> DeepLinkItem.Newsfeed(articleId = uri.getQueryParameter(ARG_COMMAND_ARTICLE_UNDERLINE_ID))
            COMMAND_GAMES.equals(host, ignoreCase = true) -> DeepLinkItem.Games
            else -> null
        }
    }

    /**
     * Path of the deep link with the google index prefix and all slashes removed,
     * e.g. "/open/" -> "open".
     */
    fun resolvePath(uri: Uri): String? {
        var path = uri.path
        if (!path.isNullOrEmpty()) {
            path = path?.replace(COMMAND_GOOGLE_INDEX_PREFIX, "")?.replace("/", "")
        }
        return path
    }

    private fun parseOemDeepLinks(uri: Uri): DeepLinkItem? {
        if (appConfiguration.appBuild.isKyoskoymas && uri.host == "purchase") {
            return orderIntentKym(uri)
        }
        return null
    }

    /**
     * host may be null here, and equals(null) is false, so such a link falls through to null.
     */
    private fun parseExtraDeepLinks(uri: Uri): DeepLinkItem? {
        val host = resolvePath(uri)
        val isHotSpotMapEnabled = appConfiguration.navigationOptions.isHotSpotMapEnabled

        return when {
            // When the hotspot map is disabled the link does not match here and ends up as null.
            COMMAND_HOTSPOT_MAP.equals(host, ignoreCase = true) && isHotSpotMapEnabled -> hotspotIntent(uri)
            COMMAND_CHANNEL.equals(host, ignoreCase = true) -> channelIntent(uri)
            COMMAND_SIGN_IN.equals(host, ignoreCase = true) -> authenticationIntent(uri)
            // Switches the app into a restricted shared mode and returns null. Since isSdkMode is
            // now true, later calls to parseDeepLink skip these extra commands. In this same call,
            // the OEM parser can still run.
            COMMAND_SHARED_MODE.equals(host, ignoreCase = true) -> {
                appConfiguration.apply {
                    appMode.isSdkMode = true
                    sdkSettings.allowAddAccount = false
                    sdkSettings.disableSuggestInstallDraviNo = true
                    features.isHideSharing = true
                    features.isVoteEnabled = false
                    features.isCommentsEnabled = false
                    features.isBookmarksEnabled = false
                }
                null
            }
            COMMAND_ISSUE_GIFT.equals(host, ignoreCase = true) -> issueGiftIntent(uri)
            // Unlike the other commands, this comparison is case-sensitive.
            COMMAND_NEWSFEED == host -> newsfeedIntent(uri)
            COMMAND_OPEN_WEB_PAGE.equals(host, ignoreCase = true) -> DeepLinkItem.WebPage(uri.getQueryParameter(ARG_COMMAND_URL))
            COMMAND_CAMPAIGN.equals(host, ignoreCase = true) -> DeepLinkItem.CampaignLanding(uri.getQueryParameter(ARG_COMMAND_CAMPAIGN_ID))
            // The matched command name is passed on, so the item can tell the details page from
            // the start action.
            COMMAND_TRIAL_WELCOME.equals(host, ignoreCase = true) || COMMAND_TRIAL_START.equals(host, ignoreCase = true) -> DeepLinkItem.StartTrial(host)
            // Requires a non-empty product-id; otherwise the link yields null.
            COMMAND_IAP_PURCHASE.equals(host, ignoreCase = true) && uri.getQueryParameter(ARG_PRODUCT_ID).isNotNullNorEmpty() -> DeepLinkItem.IapPurchase(uri.getQueryParameter(ARG_PRODUCT_ID))
            else -> null
        }
    }

    /**
     * Returns null when the primary service is already authorized, so a sign-in link is then
     * ignored. isNewUser is true only for the value "1".
     */
    private fun authenticationIntent(uri: Uri): DeepLinkItem? = if (serviceManager.isPrimaryAuthorized) {
        null
    } else {
        DeepLinkItem.Authorization(
            uri.getQueryParameter("user-name"),
            uri.getQueryParameter("password"),
            uri.getQueryParameter("server"),
            uri.getQueryParameter(ARG_SIGN_IN_PROVIDER),
            uri.getQueryParameter(ARG_AUTH_KEY),
            "1" == uri.getQueryParameter(ARG_IS_NEW_USER),
            uri.getQueryParameter(ARG_SIGN_IN_EXTERNAL_AUTH_TOKEN)
        )
    }

    private fun newsfeedIntent(uri: Uri): DeepLinkItem {
        // articleId takes precedence over article_id when both are present.
        val articleId = uri.getQueryParameter(ARG_COMMAND_ARTICLE_ID) ?: uri.getQueryParameter(ARG_COMMAND_ARTICLE_UNDERLINE_ID)
        // A missing fromWidget parameter gives false, and so do "false" and "0"; any other value
        // counts as true.
        val fromWidget = uri.getBooleanQueryParameter(ARG_COMMAND_FROM_WIDGET, false)
        return DeepLinkItem.Newsfeed(articleId = articleId, fromWidget = fromWidget)
    }

    private fun issueGiftIntent(uri: Uri): DeepLinkItem {
        val bookmarkId = uri.getQueryParameter(ARG_COMMAND_BOOKMARK_ID)
        val campaignId = uri.getQueryParameter("campaignId")
        val cid = uri.getQueryParameter("cid")
        return DeepLinkItem.Gift(cid, bookmarkId, campaignId)
    }

    /**
     * Reads only bookmarkId. The profileId written by convertHttpsLink is not used here.
     */
    private fun channelIntent(uri: Uri): DeepLinkItem {
        return DeepLinkItem.Newsfeed(
            "Bookmarks",
            bookmarkId = uri.getQueryParameter(ARG_COMMAND_BOOKMARK_ID)
        )
    }

    private fun hotspotIntent(uri: Uri): DeepLinkItem = DeepLinkItem.HotSpotMap(
        uri.getQueryParameter("search"),
        uri.getQueryParameter("northEastLat"),
        uri.getQueryParameter("northEastLng"),
        uri.getQueryParameter("southWestLat"),
        uri.getQueryParameter("southWestLng")
    )

    /**
     * reloadCatalog is true only for the exact value "1".
     */
    private fun downloadIntent(uri: Uri): DeepLinkItem = DeepLinkItem.MyLibrary(
        uri.getQueryParameter("cid"),
        uri.getQueryParameter("date"),
        reloadCatalog = "1" == uri.getQueryParameter(ARG_RELOAD_CATALOG)
    )

    /**
     * Each recognised query parameter sets its value and records a filter key, in order of first
     * occurrence in the query. Unknown parameters are ignored.
     */
    private fun catalogIntent(uri: Uri): DeepLinkItem {
        var country: String? = null
        var region: String? = null
        var pubType: String? = null
        var language: String? = null
        var category: String? = null
        var mode: String? = null
        val availableFilters = ArrayList<String>()

        for (param in uri.queryParameterNames) {
            when (param) {
                "country" -> {
                    country = uri.getQueryParameter(param)
                    availableFilters.add("countrycode")
                }
                "region" -> {
                    region = uri.getQueryParameter(param)
                    availableFilters.add("region")
                }
                "type" -> {
                    pubType = uri.getQueryParameter(param)
                    availableFilters.add("publication_type")
                }
                "language" -> {
                    language = uri.getQueryParameter(param)
                    availableFilters.add("language_iso_code")
                }
                "category" -> {
                    category = uri.getQueryParameter(param)
                    availableFilters.add("category")
                }
                "mode" -> {
                    mode = uri.getQueryParameter(param)
                    availableFilters.add("mode")
                }
            }
        }

        val reload = "1" == uri.getQueryParameter(ARG_RELOAD_CATALOG)
        // An unknown mode, or one in the wrong case, makes valueOf throw, and the mode is then
        // dropped as null while its key stays in availableFilters.
        val newspaperMode: NewspaperFilter.Mode? = mode?.let {
            try {
                NewspaperFilter.Mode.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }

        return DeepLinkItem.PublicationsCatalog(country, region, pubType, language, category, reload, availableFilters, newspaperMode)
    }

    /**
     * With no query, /books opens the list and /books/{id} opens the details for the second
     * segment. Any query, or more segments, leads to a filtered list built from the query.
     */
    private fun booksIntent(uri: Uri): DeepLinkItem {
        if (uri.pathSegments.size == 1 && uri.queryParameterNames.isEmpty()) {
            return DeepLinkItem.BooksList
        }

        if (uri.pathSegments.size == 2 && uri.queryParameterNames.isEmpty()) {
            val id = uri.pathSegments[1]
            return DeepLinkItem.BookDetails(id)
        }

        // A non-numeric id becomes null, so that filter is left unset instead of failing.
        val authorId = uri.getQueryParameter(ARG_COMMAND_AUTHOR)?.toIntOrNull()
        val type = when (uri.getQueryParameter(ARG_COMMAND_SECTION)) {
            "recently-released" -> NewspaperFilter.BooksFilter.Type.NEWS_RELEASES
            "recently-added" -> NewspaperFilter.BooksFilter.Type.JUST_ADDED
            "featured" -> NewspaperFilter.BooksFilter.Type.FEATURED
            else -> NewspaperFilter.BooksFilter.Type.ALL
        }
        // The list title comes from the string resource for the chosen section; an unknown or
        // missing section uses ALL.
        val title = resourcesManager.getString(type.toStringId())

        // The contributor role is set only when a numeric author id was parsed.
        return DeepLinkItem.PublicationsList(createBooksFilter(title, NewspaperFilter.BooksFilter(type = type,
            categoryId = uri.getQueryParameter(ARG_COMMAND_CATEGORY)?.toIntOrNull(),
            contributorRole = if (authorId != null) "A01" else null,
            contributorId = authorId,
            seriesId = uri.getQueryParameter(ARG_COMMAND_SERIES)?.toIntOrNull(),
            publisherId = uri.getQueryParameter(ARG_COMMAND_PUBLISHER)?.toIntOrNull())
        ))
    }

    private fun searchIntent(uri: Uri): DeepLinkItem {
        // A missing term yields an empty search rather than null.
        val searchQuery = uri.getQueryParameter(ARG_COMMAND_TERM).orEmpty()
        return DeepLinkItem.Search(searchQuery)
    }

    /**
     * Chooses between opening a downloaded issue, showing it in the library, and ordering it. The
     * date is parsed as yyyyMMdd after removing slashes and dashes, so yyyy-MM-dd and yyyy/MM/dd
     * are accepted too. A parse failure is logged and leaves the date null, which leads to
     * NewOrder.
     */
    private fun baseOrderIntent(cid: String?, date: String, forceDownload: String?, reloadCatalog: String?): DeepLinkItem {
        var dateObject: Date? = null
        if (!TextUtils.isEmpty(date)) {
            try {
                val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
                dateObject = dateFormat.parse(date.replace("/", "").replace("-", ""))
            } catch (throwable: Throwable) {
                Timber.e(throwable)
            }
        }

        // The library is searched only when both a cid and a parsed date exist.
        val matchingLibraryItem = if (!TextUtils.isEmpty(cid) && dateObject != null) {
            myLibraryCatalog.findItem(cid!!, dateObject)
        } else {
            null
        }
        return when {
            // A semi-ready item opens in the reader, an item found but not ready goes to the
            // library, and everything else becomes a new order. The raw date string is passed on,
            // not the parsed one.
            matchingLibraryItem != null && matchingLibraryItem.isSemiReady -> DeepLinkItem.Reader(matchingLibraryItem.id)
            matchingLibraryItem != null && !matchingLibraryItem.isSemiReady -> DeepLinkItem.MyLibrary(cid, date, "1" == forceDownload, "1" == reloadCatalog)
            else -> DeepLinkItem.NewOrder(cid, date, "1" == forceDownload, "1" == reloadCatalog)
        }
    }

    /**
     * A document-id parameter, even an empty one, takes precedence over cid and date. It is looked
     * up in the library with the doc_id_ prefix.
     */
    private fun orderIntent(uri: Uri): DeepLinkItem =
        uri.getQueryParameter("document-id")?.let { documentId ->
            val item = myLibraryCatalog.findItem("doc_id_$documentId")
            if (item != null) {
                DeepLinkItem.Reader(item.id)
            } else {
                DeepLinkItem.PublicationsWithDocument(documentId)
            }
        } ?:
        baseOrderIntent(
            uri.getQueryParameter("cid") ?: uri.getQueryParameter("spcontentid"),
            uri.getQueryParameter("date") ?: "",
            uri.getQueryParameter("forceDownload"),
            uri.getQueryParameter(ARG_RELOAD_CATALOG))

    /**
     * The OEM variant of orderIntent falls back to maincid, and its order parameter plays the role
     * of forceDownload.
     */
    private fun orderIntentKym(uri: Uri): DeepLinkItem =
        baseOrderIntent(
            uri.getQueryParameter("cid") ?: uri.getQueryParameter("maincid"),
            uri.getQueryParameter("date") ?: "",
            uri.getQueryParameter("order"),
            uri.getQueryParameter(ARG_RELOAD_CATALOG))
}
