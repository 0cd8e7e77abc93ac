/*
 * Turns navigation requests and deep links into fragment transactions, activity launches and
 * external browser intents for the app's screens. Subclasses supply the tag scheme and the home,
 * settings, article and reader entry points through abstract members. This base class builds
 * argument bundles and asks FragmentFactory for each screen. Most openers take a RouterFragment
 * and either replace its current screen or add the new one on top, with an optional
 * FragmentAnimation; on tablets many account, payment and consent screens are shown instead as
 * dialogs in the router's child fragment manager. openFragment sends each DeepLinkItem to the
 * matching opener, and a per-instance map holds objects handed to the radio screen by an integer
 * key until they are read once.
 */
package com.evsanor.dravino.android.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.campaigns.CampaignFragment
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.ArticleDetailsFragment
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.WebViewerFragment
import com.evsanor.dravino.android.navigation.fragment.FragmentFactory
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.view.model.UserInfo
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.browser.customtabs.CustomTabsIntent
import app.download.pdf.PdfDocumentController as PdfController
/**
 * Holds the dependencies the openers read: context for string resources and activity launches,
 * serviceManager for the primary service, appConfiguration for feature switches and catalog
 * settings, serviceReachability for choosing the search screen, and fragmentFactory for building
 * almost every screen. The class is abstract, so a subclass must implement the tag scheme and the
 * home, settings, more, bookmarks, collection, article and reader members.
 */
abstract class NavigationController(
    val context: Context,
    val serviceManager: ServiceManager,
    val appConfiguration: AppConfiguration,
    val serviceReachability: ServiceReachability,
    val fragmentFactory: FragmentFactory
) {

    /**
     * Objects passed between screens, keyed by the object's hashCode as written by the second
     * getRadioArguments. Each entry stays here until getSharedObject removes it, so a stored value
     * can be read back only once.
     */
    private val objectMap = HashMap<Int, Any?>()

    /**
     * Passes the fragment's runtime class and its arguments bundle, which may be null, to the
     * abstract overload; openHotspotMap, openMyLibrarySeeAll, openAccounts and openAbout use this
     * to tag the fragment they put in the router.
     */
    fun getControllerTag(fragment: BaseFragment): String {
        val controller = fragment.arguments
        return getControllerTag(fragment.javaClass, controller)
    }

    /**
     * Builds the RadioFragment arguments for an issue
     *
     * @param title title of the issue
     * @param cid cid of the issue
     * @param date date of the issue
     * @param serviceName name of the service
     * @param pageView back page view flag
     *
     * @return the new bundle arguments
     *
     * **/
    fun getRadioArguments(
        title: String?,
        cid: String?,
        date: String?,
        serviceName: String?,
        pageView: Boolean
    ): Bundle {
        // pageView is stored as a Boolean and the other four values as strings; a null title, cid,
        // date or service name is stored as a null entry, so the key is present but holds no
        // value.
        return Bundle().apply {
            putString("issue_title", title)
            putString("issue_cid", cid)
            putString("issue_date", date)
            putString("issue_service_name", serviceName)
            putBoolean("issue_back_pageview", pageView)
        }
    }

    /**
     * Method to add bundle arguments for RadioFragment with sharedObject using `shared_object_key` extra
     * in the bundle.
     *
     * @param  articleId to be played
     * @param  sharedObject to pass data between screens ( in-memory solution ) for RadioFragment
     * **/
    fun getRadioArguments(articleId: String?, sharedObject: Any): Bundle {
        // Only the integer key goes into the bundle, not the object itself, so the object does not
        // have to be Parcelable or Serializable. The receiving side passes the stored Int to
        // getSharedObject to fetch it, and a second read with the same key finds no entry.
        return Bundle().apply {
            putString("issue_article_id", articleId)
            putInt("shared_object_key", sharedObject.hashCode())
            objectMap[sharedObject.hashCode()] = sharedObject
        }
    }

    /**
     * Implemented by subclasses. Receives a class and whatever argument object the caller passes;
     * through the one-argument overload above, that object is the fragment's arguments Bundle or
     * null.
     */
    abstract fun getControllerTag(className: Class<*>, arg: Any?): String

    @Suppress("UNCHECKED_CAST")
    fun <T> getSharedObject(key: Int): T {
        // Uses remove rather than get, which makes the read one-shot: the first call returns the
        // object and drops the map's reference, and a later call with the same key returns null.
        // The cast is unchecked, so a wrong T fails only where the caller uses the result as that
        // type.
        return objectMap.remove(key) as T
    }

    fun openFragment(
        routerFragment: RouterFragment?,
        dialogRouterFragment: RouterFragment?,
        deepLinkItem: DeepLinkItem
    ) {
        // Same as the four-argument overload, with no transition animation.
        openFragment(routerFragment, dialogRouterFragment, deepLinkItem, null)
    }

    /**
     * Open target page
     */
    fun openFragment(
        routerFragment: RouterFragment?,
        dialogRouterFragment: RouterFragment?,
        deepLinkItem: DeepLinkItem,
        from: FragmentAnimation? = null
    ) {
        // Dispatches on the deep link's subtype. Authorization, campaign landing, book details,
        // new order, web page and article details go to dialogRouterFragment. The books list,
        // publications, search, library, newsfeed, store, gift, hotspot map and games links go to
        // routerFragment, and the reader link launches an activity instead. Any subtype not listed
        // reaches the else branch, where error throws IllegalStateException with the item's string
        // form.
        when (deepLinkItem) {
            is DeepLinkItem.Authorization -> openAuthorization(
                dialogRouterFragment,
                deepLinkItem.username,
                deepLinkItem.password,
                deepLinkItem.server,
                deepLinkItem.signInProvider,
                deepLinkItem.authKey,
                deepLinkItem.isNewUser,
                from
            )
            is DeepLinkItem.CampaignLanding -> openCampaignLanding(
                dialogRouterFragment,
                deepLinkItem.campaignId,
                from
            )
            is DeepLinkItem.BooksList -> openBooksList(
                routerFragment,
                createBooksFilter(),
                deepLinkItem.showPopupOnMissingContent,
                from
            )
            is DeepLinkItem.BookDetails -> openBookDetailsFragment(
                dialogRouterFragment,
                deepLinkItem.bookId,
                from
            )
            is DeepLinkItem.PublicationsList -> openPublicationsList(
                routerFragment,
                deepLinkItem.newspaperFilter,
                haveIssues = false,
                showOnlyTitles = false,
                showPopupOnMissingContent = deepLinkItem.showPopupOnMissingContent,
                from
            )
            is DeepLinkItem.Search -> openSearch(
                routerFragment,
                isFromDownloaded = false,
                createEmptyFilter(),
                showOnlyTitles = false,
                initialQuery = deepLinkItem.initialQuery,
                from
            )
            is DeepLinkItem.NewOrder -> openNewOrder(
                dialogRouterFragment, deepLinkItem.cid, null, deepLinkItem.date,
                deepLinkItem.forceDownload, -1,
                reloadCatalog = deepLinkItem.reloadCatalog, from = from
            )
            is DeepLinkItem.MyLibrary -> openMyLibrary(
                routerFragment,
                deepLinkItem.cid,
                deepLinkItem.date,
                from
            )
            is DeepLinkItem.Newsfeed -> openHome(
                routerFragment,
                deepLinkItem.mode,
                deepLinkItem.section,
                deepLinkItem.articleId,
                deepLinkItem.fromWidget,
                from
            )
            is DeepLinkItem.PublicationsCatalog -> openLocalStore(
                routerFragment,
                Bundle().apply {
                    // The catalog deep link's fields are copied into a fresh Bundle for the store
                    // screen. filterSequence is converted to a String array for putStringArray,
                    // mode is stored with putSerializable, and null strings are kept as null
                    // entries.
                    putString("countrycode", deepLinkItem.country)
                    putString("region", deepLinkItem.region)
                    putString("publication_type", deepLinkItem.type)
                    putString("language_iso_code", deepLinkItem.language)
                    putString("category", deepLinkItem.category)
                    putBoolean(PARAM_RELOAD_CATALOG, deepLinkItem.reloadCatalog)
                    putStringArray("sequence", deepLinkItem.filterSequence.toTypedArray())
                    putSerializable("mode", deepLinkItem.mode)
                },
                from
            )
            is DeepLinkItem.MyPublications -> openLocalStore(
                routerFragment,
                bundleOf("filter" to NewspaperFilter(NewspaperFilter.Mode.Favorites)),
                from
            )
            is DeepLinkItem.WebPage -> openWebViewer(
                dialogRouterFragment,
                bundleOf("WEB_URL" to deepLinkItem.url),
                from
            )
            is DeepLinkItem.Reader -> {
                // Looks the item up in the library catalog held by ServiceLocator. When
                // findItemById returns null nothing opens and neither router is touched. Otherwise
                // the intent from getNewspaperView, with no campaign id, is started on the
                // controller's own context.
                val myLibraryCatalog = ServiceLocator.getInstance().myLibraryCatalog
                myLibraryCatalog.findItemById(deepLinkItem.myLibraryItemId)?.let {
                    context.startActivity(getNewspaperView(it, null))
                }
            }
            is DeepLinkItem.StartTrial -> openLocalStore(
                routerFragment,
                Bundle().apply {
                    // The trial and in-app purchase links reuse the store screen with a single key
                    // each, PARAM_TRIAL_PATH or PARAM_PRODUCT_ID, and no other catalog settings.
                    putString(PARAM_TRIAL_PATH, deepLinkItem.trialPath)
                },
                from
            )
            is DeepLinkItem.IapPurchase -> openLocalStore(
                routerFragment,
                Bundle().apply {
                    // The gift and hotspot map branches below leave out the from animation,
                    // because reopenHome and openHotspotMap are called without it.
                    putString(PARAM_PRODUCT_ID, deepLinkItem.productId)
                },
                from
            )
            is DeepLinkItem.Gift -> reopenHome(
                routerFragment,
                bundleOf(
                    "bookmarkId" to deepLinkItem.bookmarkId,
                    "campaignId" to deepLinkItem.campaignId,
                    "cid" to deepLinkItem.cid
                )
            )
            is DeepLinkItem.PublicationsWithDocument -> openLocalStore(
                routerFragment,
                bundleOf("document_id" to deepLinkItem.documentId),
                from
            )
            is DeepLinkItem.HotSpotMap -> openHotspotMap(
                routerFragment,
                bundleOf(
                    "search" to deepLinkItem.search,
                    "northEastLat" to deepLinkItem.northLatitude,
                    "northEastLng" to deepLinkItem.northLongitude,
                    "southWestLat" to deepLinkItem.southLatitude,
                    "southWestLng" to deepLinkItem.southLongitude
                )
            )
            is DeepLinkItem.ArticleDetails -> openSingleArticle(
                dialogRouterFragment,
                null,
                deepLinkItem.articleId
            )
            is DeepLinkItem.Games -> openPuzzleList(
                routerFragment,
                createEmptyFilter(),
                from
            )
            else -> error("Not supported - $deepLinkItem")
        }
    }

    /**
     * JvmOverloads generates Java overloads for the trailing defaults. The context is walked up to
     * its NavigationActivity to find the dialog router; if none is found the router is null and
     * nothing is shown.
     */
    @JvmOverloads
    fun openAuthorization(
        context: Context?,
        toLocalStore: Boolean = false,
        toBookmarks: Boolean = false,
        response: GetIssuesResponse? = null
    ) {
        openAuthorization(getDialogRouter(context), toLocalStore, toBookmarks, response)
    }

    /**
     * Opens sign-in on the dialog router of the context's NavigationActivity. A requestCode of -1
     * leaves the request-code key out of the bundle.
     */
    fun openAuthorization(context: Context?, requestCode: Int) {
        val navigationActivity = getNavigationActivity(context)
        openAuthorization(navigationActivity?.dialogRouter, requestCode)
    }

    /**
     * Keeps toLocalStore and toBookmarks false and attaches the issues response under
     * EXTRA_GET_ISSUES_RESULT, going through the Boolean-flag overload.
     */
    fun openAuthorization(context: Context?, response: GetIssuesResponse?) {
        val navigationActivity = getNavigationActivity(context)
        openAuthorization(navigationActivity?.dialogRouter, response = response)
    }

    /**
     * Opens sign-in with no arguments bundle, no request code, no caller and no animation.
     */
    fun openAuthorization(routerFragment: RouterFragment?) {
        openAuthorization(routerFragment, bundle = null)
    }

    /**
     * The named arguments select the five-parameter Bundle overload. With the default of -1, no
     * request code is written.
     */
    fun openAuthorization(routerFragment: RouterFragment?, requestCode: Int = -1) {
        openAuthorization(
            routerFragment = routerFragment,
            bundle = null,
            requestCode = requestCode,
            caller = null,
            from = null
        )
    }

    /**
     * Subclasses decide how the news feed opens. The default mode is the same literal that
     * getDefaultHomeMode returns, and the Newsfeed deep link passes every argument explicitly.
     */
    abstract fun openHome(
        routerFragment: RouterFragment?,
        mode: String = "TopNews",
        section: DeepLinkItem.Newsfeed.Section? = null,
        articleId: String? = null,
        fromWidget: Boolean = false,
        from: FragmentAnimation? = null
    )

    /**
     * Gives callers outside this class the same literal that openHome uses as its default mode.
     */
    fun getDefaultHomeMode(): String = "TopNews"

    fun openLocalStore(routerFragment: RouterFragment?) {
        // The cast to FragmentAnimation? selects the animation overload; a bare null could also
        // match the Bundle? and Intent? overloads of openLocalStore.
        openLocalStore(routerFragment, null as FragmentAnimation?)
    }

    fun openLocalStore(
        routerFragment: RouterFragment?,
        from: FragmentAnimation? = null
    ) {
        // Builds the store screen with no arguments bundle.
        val fragment = fragmentFactory.createLocalStoreFragment(null)
        // replace swaps out the router's current screen. The lambda receives the transaction and
        // sets the enter, exit, pop-enter and pop-exit animations only when from is non-null. A
        // null routerFragment skips the call after the fragment has already been created; most
        // openers below follow this same pattern.
        routerFragment?.replace(
            fragment = fragment,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    fun openLocalStore(
        routerFragment: RouterFragment?,
        bundle: Bundle?,
        from: FragmentAnimation? = null
    ) {
        // Every store deep link comes through here, each with its own keys in the bundle, for
        // example product_id for a purchase link or document_id for a document link.
        val fragment = fragmentFactory.createLocalStoreFragment(bundle)
        routerFragment?.replace(
            fragment = fragment,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    /**
     * Delegates with no service name and a request code of -1, which the main overload turns into
     * a null request-code entry.
     */
    fun openNewOrder(
        routerFragment: RouterFragment?,
        cid: String?,
        extraDate: String?
    ) =
        openNewOrder(routerFragment, cid, null, extraDate, -1)

    /**
     * Used when a custom title or a disabled subscribe button is needed. forceDownload and
     * editionMode stay false, and no request code is stored.
     */
    fun openNewOrder(
        routerFragment: RouterFragment?,
        cid: String?,
        date: Date?,
        customTitle: String?,
        isSubscribeButtonEnabled: Boolean
    ) =
        openNewOrder(
            routerFragment = routerFragment,
            cid = cid,
            serviceName = null,
            extraDate = date?.let {
                // Formats the date as yyyyMMdd with Locale.US, so the digits do not depend on the
                // device locale; month 3 and day 7 are written as 03 and 07 after the four-digit
                // year. A null date gives a null extraDate.
                SimpleDateFormat(
                    "yyyyMMdd",
                    Locale.US
                ).format(it)
            },
            forceDownload = false,
            requestCode = -1,
            customTitle = customTitle,
            isSubscribeButtonEnabled = isSubscribeButtonEnabled,
            editionMode = false
        )

    /**
     * Date-only variant with the same yyyyMMdd formatting, no service name and no request code.
     */
    fun openNewOrder(routerFragment: RouterFragment?, cid: String?, date: Date?) =
        openNewOrder(
            routerFragment,
            cid,
            null,
            date?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) },
            -1
        )

    /**
     * Like the previous overload, but it also carries a service name through to the order bundle.
     */
    fun openNewOrder(
        routerFragment: RouterFragment?,
        cid: String?,
        serviceName: String?,
        date: Date?
    ) =
        openNewOrder(
            routerFragment,
            cid,
            serviceName,
            date?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) },
            -1
        )

    /**
     * Fills forceDownload with false and forwards to the full overload; passing -1 as requestCode
     * stores a null request-code entry.
     */
    fun openNewOrder(
        routerFragment: RouterFragment?,
        cid: String?,
        serviceName: String?,
        extraDate: String?,
        requestCode: Int
    ) = openNewOrder(
        routerFragment,
        cid,
        serviceName,
        extraDate,
        false,
        requestCode
    )

    /**
     * Opens in edition mode when editionMode is true, with the subscribe button enabled, no custom
     * title and the date formatted as yyyyMMdd.
     */
    fun openNewOrder(
        routerFragment: RouterFragment?,
        cid: String?,
        serviceName: String?,
        date: Date?,
        editionMode: Boolean
    ) =
        openNewOrder(
            routerFragment = routerFragment,
            cid = cid,
            serviceName = serviceName,
            extraDate = date?.let {
                SimpleDateFormat(
                    "yyyyMMdd",
                    Locale.US
                ).format(it)
            },
            forceDownload = false,
            requestCode = -1,
            customTitle = null,
            isSubscribeButtonEnabled = true,
            editionMode = editionMode
        )

    /**
     * JvmOverloads gives Java callers an overload for each trailing default. Every shorter
     * openNewOrder overload, and the NewOrder deep link, ends here.
     */
    @JvmOverloads
    fun openNewOrder(
        routerFragment: RouterFragment?,
        cid: String?,
        serviceName: String?,
        extraDate: String?,
        forceDownload: Boolean,
        requestCode: Int,
        customTitle: String? = null,
        isSubscribeButtonEnabled: Boolean = true,
        editionMode: Boolean = false,
        reloadCatalog: Boolean = false,
        from: FragmentAnimation? = null
    ) {
        // bundleOf stores nulls as null entries, so keys such as service_name and new_order_date
        // are always present. takeIf maps -1 to null: a call with 42 stores 42 under
        // REQUEST_FOR_RESULT_REQUEST_CODE, while a call with -1 stores a null value under that
        // key.
        val bundle = bundleOf(
            "new_order_cid" to cid,
            "subscribe_button_enabled" to isSubscribeButtonEnabled,
            "service_name" to serviceName,
            "new_order_date" to extraDate,
            "forceDownload" to forceDownload,
            REQUEST_FOR_RESULT_REQUEST_CODE to requestCode.takeIf { it != -1 },
            "title" to customTitle,
            "edition_mode" to editionMode,
            PARAM_RELOAD_CATALOG to reloadCatalog
        )
        // A catalog setting chooses the screen that shows the order. When
        // usePublicationDetailsAsOrderView is true it is the publication details fragment;
        // otherwise it is the new-order fragment. Both receive the same bundle.
        val controller: BaseFragment = if (appConfiguration.catalogSettings.usePublicationDetailsAsOrderView
        ) {
            fragmentFactory.createPublicationDetailsFragment(bundle)
        } else {
            fragmentFactory.createNewOrderFragment(bundle)
        }
        routerFragment?.replace(
            fragment = controller,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    /**
     * Puts the issues response, which may be null, and the trial-banner flag into a new bundle and
     * opens registration with no request code. The expression's value is the Unit returned by that
     * call.
     */
    fun openRegistration(
        routerFragment: RouterFragment?,
        response: GetIssuesResponse?,
        fromTrialBanner: Boolean
    ) = Bundle().let {
        it.putParcelable(
            EXTRA_GET_ISSUES_RESULT,
            response
        )
        it.putBoolean("navigate_to_trial_dialog", fromTrialBanner)
        openRegistration(routerFragment, it, -1)
    }

    /**
     * Builds the sign-in bundle from a deep link's credentials. isNewUser is stored as the string
     * "true" or "false", not as a Boolean, so whoever reads is_new_user must use getString. No
     * request code or caller is set.
     */
    fun openAuthorization(
        routerFragment: RouterFragment?,
        username: String?,
        password: String?,
        serverUrl: String?,
        signInProvider: String?,
        authKey: String?,
        isNewUser: Boolean,
        from: FragmentAnimation? = null
    ) = openAuthorization(
        routerFragment,
        bundleOf(
            "username" to username,
            "password" to password,
            "SERVER_URL" to serverUrl,
            "provider" to signInProvider,
            "auth_key" to authKey,
            "is_new_user" to isNewUser.toString()
        ),
        from = from
    )

    /**
     * Central sign-in opener that the other authorization overloads reach.
     */
    fun openAuthorization(
        routerFragment: RouterFragment?,
        bundle: Bundle? = null,
        requestCode: Int = -1,
        caller: BaseDialogFragment? = null,
        from: FragmentAnimation? = null
    ) {
        // When requestCode is not -1, the key is added to the given bundle, which modifies the
        // caller's own object, or to a new Bundle if none was given. With -1 the bundle passes
        // through unchanged and may stay null.
        val bundle =
            if (requestCode != -1) (bundle ?: Bundle()).apply {
                putInt(
                    REQUEST_FOR_RESULT_REQUEST_CODE,
                    requestCode
                )
            } else bundle
        val fragment: BaseDialogFragment =
            fragmentFactory.createAuthorizationFragment(bundle)
        // setTargetBaseFragment runs only when a caller was passed.
        caller?.let { fragment.setTargetBaseFragment(caller) }

        // On tablets the screen is shown as a dialog in the router's child fragment manager with
        // the tag AuthorizationFragment, and from is not used. On phones it is added on top of the
        // router's current screen with the optional animation. A null router shows nothing in
        // either case.
        if (GlobalConfiguration.isTablet()) {
            val fragmentManager = routerFragment?.childFragmentManager
            if (fragmentManager != null) {
                fragment.show(fragmentManager, "AuthorizationFragment")
            }
        } else {
            routerFragment?.add(
                fragment = fragment,
                controllerTag = null,
                from = { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
    }

    /**
     * Builds and shows the sign-in fragment with the same steps as the Bundle overload of
     * openAuthorization: an optional request code, an optional target, then a tablet dialog or a
     * phone add.
     */
    fun openAuthorizationWithCallback(
        routerFragment: RouterFragment?,
        bundle: Bundle? = null,
        requestCode: Int = -1,
        caller: BaseDialogFragment? = null,
        from: FragmentAnimation? = null
    ) {
        val bundle =
            if (requestCode != -1) (bundle ?: Bundle()).apply {
                putInt(
                    REQUEST_FOR_RESULT_REQUEST_CODE,
                    requestCode
                )
            } else bundle
        val fragment: BaseDialogFragment =
            fragmentFactory.createAuthorizationFragment(bundle)
        caller?.let { fragment.setTargetBaseFragment(caller) }

        if (GlobalConfiguration.isTablet()) {
            val fragmentManager = routerFragment?.childFragmentManager
            if (fragmentManager != null) {
                fragment.show(fragmentManager, "AuthorizationFragment")
            }
        } else {
            routerFragment?.add(
                fragment = fragment,
                controllerTag = null,
                from = { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
    }

    /**
     * Flag variant. It stores toLocalStore under PARAM_TO_LOCAL_STORE, toBookmarks under
     * open_bookmarks and the issues response, which may be null, under EXTRA_GET_ISSUES_RESULT,
     * then opens with request code -1 so no key is added.
     */
    fun openAuthorization(
        routerFragment: RouterFragment?,
        toLocalStore: Boolean = false,
        toBookmarks: Boolean = false,
        response: GetIssuesResponse? = null
    ) {
        val bundle = Bundle().apply {
            putBoolean(
                PARAM_TO_LOCAL_STORE,
                toLocalStore
            )
            putBoolean("open_bookmarks", toBookmarks)
            putParcelable(
                EXTRA_GET_ISSUES_RESULT,
                response
            )
        }
        openAuthorization(routerFragment, bundle, -1)
    }

    /**
     * Declared open so a subclass may override it; the base forwards with no animation.
     */
    open fun openPaymentOptions(routerFragment: RouterFragment?, arguments: Bundle?) {
        openPaymentOptions(routerFragment, arguments, null)
    }

    /**
     * Open payment options fragment.
     */
    open fun openPaymentOptions(
        routerFragment: RouterFragment?,
        arguments: Bundle?,
        from: FragmentAnimation? = null
    ) {
        // Tablets show payment options as a dialog tagged PaymentOptionsFragment; phones add the
        // screen over the current one with the optional animation.
        val controller =
            fragmentFactory.createPaymentOptionsFragment(arguments)

        if (GlobalConfiguration.isTablet()) {
            routerFragment?.childFragmentManager?.also { fm ->
                controller.show(
                    fm,
                    "PaymentOptionsFragment"
                )
            }
        } else {
            routerFragment?.add(
                controller,
                null,
                { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
    }

    /**
     * Opens only when the Google Play feature flag is on, and that flag is read from the
     * ServiceLocator's configuration rather than from the appConfiguration given to this
     * controller. When the flag is off the call does nothing. The new fragment's own arguments
     * feed getControllerTag.
     */
    fun openHotspotMap(routerFragment: RouterFragment?, bundle: Bundle) {
        if (ServiceLocator.getInstance().appConfiguration.features.isGooglePlayEnabled) {
            val fragment =
                fragmentFactory.createHotspotMapFragment(bundle)
            routerFragment?.replace(
                fragment = fragment,
                controllerTag = getControllerTag(fragment),
                from = null
            )
        }
    }

    /**
     * A null filter gives an empty bundle, so the map opens with no search key; a non-null filter
     * is stored under search.
     */
    fun openHotspotMap(routerFragment: RouterFragment?, filter: String?) {
        openHotspotMap(
            routerFragment,
            if (filter != null) bundleOf("search" to filter) else bundleOf()
        )
    }

    /**
     * Replaces the router's screen with a map built from an empty bundle, using the platform fade
     * in and fade out. The two-argument setCustomAnimations sets no pop animations.
     */
    fun openHotspotMapDialog(routerFragment: RouterFragment?) {
        if (routerFragment != null) {
            routerFragment.replace(
                fragment = fragmentFactory.createHotspotMapFragment(bundleOf()),
                controllerTag = null,
                from = { it.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out) }
            )
        }
    }

    /**
     * Always shown as a dialog, on phones as well as tablets, with a null tag; a null router shows
     * nothing.
     */
    fun openHotspotWelcome(routerFragment: RouterFragment?, useAsExpired: Boolean) {
        val fragment =
            fragmentFactory.createHotspotWelcomeFragment(
                useAsExpired
            )
        routerFragment?.childFragmentManager?.also { fm -> fragment.show(fm, null) }
    }

    fun openRequestAccountInfo(routerFragment: RouterFragment?) {
        openRequestAccountInfo(routerFragment, null)
    }

    /**
     * Builds the account info request screen with no arguments. Tablets show it as a dialog;
     * phones add it to the router stack with the optional animation.
     */
    fun openRequestAccountInfo(routerFragment: RouterFragment?, from: FragmentAnimation? = null) {
        val fragment =
            fragmentFactory.createRequestAccountInfoFragment(null)

        if (GlobalConfiguration.isTablet()) {
            routerFragment?.childFragmentManager?.also { fm ->
                fragment.show(
                    fm,
                    "AuthorizationFragment"
                )
            }
        } else {
            routerFragment?.add(
                fragment,
                null,
                { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
    }

    /**
     * Does nothing in this base class; only an override gives it behaviour.
     */
    open fun openLibrary(routerFragment: RouterFragment?) {}

    /**
     * Passes a null arguments bundle, so the library opens without a cid or date.
     */
    fun openMyLibrary(routerFragment: RouterFragment?, animation: FragmentAnimation? = null) {
        openMyLibrary(routerFragment, null, animation)
    }

    fun openMyLibrary(
        routerFragment: RouterFragment?,
        cid: String?,
        date: String?,
        animation: FragmentAnimation? = null
    ) {
        // The cid and date strings are stored as given, nulls included; the MyLibrary deep link
        // supplies both values.
        val bundle = Bundle().apply {
            putString("cid", cid)
            putString("date", date)
        }
        openMyLibrary(routerFragment, bundle, animation)
    }

    fun openMyLibrary(
        routerFragment: RouterFragment?,
        arguments: Bundle?,
        from: FragmentAnimation? = null
    ) {
        // The factory builds the library screen from whatever bundle reached this overload, which
        // is null when opened through the two-argument form.
        val controller: BaseFragment = fragmentFactory.createMyLibraryFragment(arguments)
        routerFragment?.replace(
            fragment = controller,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    /**
     * Left entirely to subclasses.
     */
    abstract fun openMore(routerFragment: RouterFragment?)

    /**
     * Opens the see-all library list with an empty, non-null bundle, a controller tag derived from
     * that bundle, and no animation.
     */
    fun openMyLibrarySeeAll(routerFragment: RouterFragment?) {
        val fragment: BaseFragment =
            fragmentFactory.createMyLibrarySeeAllFragment(Bundle())

        routerFragment?.replace(
            fragment = fragment,
            controllerTag = getControllerTag(fragment),
            from = null
        )
    }

    /**
     * section and debugEnabled default to no section and debug off; what a section number selects
     * is up to the subclass.
     */
    abstract fun openSettings(routerFragment: RouterFragment?, section: Int? = null, debugEnabled: Boolean = false)

    fun openAccountsWithPrimaryService(routerFragment: RouterFragment?) {
        // Focuses accounts on the primary service only when that service has a registered user. An
        // unregistered primary service is replaced by null, and a missing one is already null, so
        // in both cases createAccountsFragment receives a null id.
        val preferredService = serviceManager.primaryService
        openAccounts(
            routerFragment,
            if (preferredService == null || preferredService.isRegisteredUser) preferredService else null
        )
    }

    /**
     * JvmOverloads lets Java call this with one, two or three arguments.
     */
    @JvmOverloads
    fun openAccounts(
        routerFragment: RouterFragment?,
        service: Service? = null,
        from: FragmentAnimation? = null
    ) {
        // Only the service id, or null when no service is given, reaches the factory.
        val fragment: BaseFragment =
            fragmentFactory.createAccountsFragment(service?.id)
        routerFragment?.replace(
            fragment = fragment,
            controllerTag = getControllerTag(fragment),
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    /**
     * Replaces the current screen with the about screen, tagged through getControllerTag, with no
     * animation.
     */
    fun openAbout(routerFragment: RouterFragment?) {
        val fragment: BaseFragment = fragmentFactory.createAboutFragment()
        routerFragment?.replace(
            fragment = fragment,
            controllerTag = getControllerTag(fragment),
            from = null
        )
    }

    fun openBookDetailsFragment(
        routerFragment: RouterFragment?,
        arguments: Bundle?,
        from: FragmentAnimation? = null
    ) {
        // Returns before creating the fragment when there is no router.
        if (routerFragment != null) {
            val fragment: BaseFragment =
                fragmentFactory.createBookDetailsFragment(arguments)
            routerFragment.replace(
                fragment = fragment,
                controllerTag = null,
                from = { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
    }

    fun openBookDetailsFragment(
        routerFragment: RouterFragment?,
        bookId: String,
        from: FragmentAnimation? = null
    ) {
        // Wraps the id under book_id. The BookDetails deep link comes through here with the dialog
        // router.
        val bundle = Bundle()
        bundle.putString("book_id", bookId)
        openBookDetailsFragment(routerFragment, bundle, from)
    }

    /**
     * from has no default here, so callers must pass it, even when it is null.
     */
    fun openBookReaderFragment(
        routerFragment: RouterFragment?,
        arguments: Bundle?,
        from: FragmentAnimation?
    ) {
        if (routerFragment != null) {
            routerFragment.replace(
                fragment = fragmentFactory.createBookReaderFragment(arguments),
                controllerTag = null,
                from = { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
    }

    fun openBooksList(
        routerFragment: RouterFragment?,
        filter: NewspaperFilter,
        showPopupOnMissingContent: Boolean = false,
        from: FragmentAnimation? = null
    ) {
        // The filter and the popup flag go into one bundle for the list catalog screen; the
        // BooksList deep link supplies createBooksFilter as the filter.
        val bundle = bundleOf(
            "filter" to filter,
            "show_popup_on_missing_content" to showPopupOnMissingContent
        )
        val fragment = fragmentFactory.createListCatalogFragment(bundle)
        routerFragment?.replace(
            fragment = fragment,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    /**
     * Left to subclasses.
     */
    abstract fun openBookmarks(routerFragment: RouterFragment?)

    fun openBooks(routerFragment: RouterFragment?) {
        if (routerFragment != null) {
            // Adds the books screen over the current one with an empty bundle, no tag and no
            // animation.
            routerFragment.add(fragmentFactory.createBooksFragment(Bundle()), null, null)
        }
    }

    private fun openCampaignLanding(
        routerFragment: RouterFragment?,
        id: String?,
        from: FragmentAnimation? = null
    ) {
        // Reached only from openFragment for the CampaignLanding link, which passes the dialog
        // router; the id, which may be null, is stored under id.
        routerFragment?.let { router ->
            val fragment = CampaignFragment.newInstance(bundleOf("id" to id))
            router.replace(
                fragment,
                null,
                { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
    }

    fun openChangePassword(
        routerFragment: RouterFragment?,
        service: Service?,
        userInfo: UserInfo?,
        requestCode: Int
    ) {
        // The request-code key is written only for values other than -1, so with -1 the bundle has
        // no such key. openNewOrder differs here, because it stores a null entry instead.
        val bundle = Bundle().apply {
            putParcelable("preferred_service", service)
            putParcelable("user_info", userInfo)
            if (requestCode != -1) putInt(
                REQUEST_FOR_RESULT_REQUEST_CODE,
                requestCode
            )
        }
        val fragment = fragmentFactory.createChangePasswordFragment(bundle)

        // Tablets show the change-password dialog tagged ChangePasswordFragment; phones add the
        // screen to the router without animation.
        if (GlobalConfiguration.isTablet()) {
            routerFragment?.childFragmentManager?.also { fm ->
                fragment.show(
                    fm,
                    "ChangePasswordFragment"
                )
            }
        } else {
            routerFragment?.add(fragment, null, null)
        }
    }

    fun openChannels(routerFragment: RouterFragment?, arguments: Bundle?) {
        // A null arguments bundle is replaced by an empty one before the factory call, so the
        // screen always receives a bundle.
        val bundle = arguments ?: Bundle()
        val fragment = fragmentFactory.createChannelsFragment(bundle)

        // Tablets show channels as a dialog in the router's child fragment manager; phones add the
        // screen with no animation.
        if (GlobalConfiguration.isTablet()) {
            routerFragment?.childFragmentManager?.also { fm ->
                fragment.show(
                    fm,
                    "EditPersonalInfoFragment"
                )
            }
        } else {
            routerFragment?.add(fragment = fragment, controllerTag = null, from = null)
        }
    }

    fun openCollections(routerFragment: RouterFragment?, arguments: Bundle?) {
        // Same null-to-empty handling as openChannels, then the same choice between tablet dialog
        // and phone add.
        val bundle = arguments ?: Bundle()
        val fragment = fragmentFactory.createCollectionsFragment(bundle)

        if (GlobalConfiguration.isTablet()) {
            routerFragment?.childFragmentManager?.also { fm ->
                fragment.show(
                    fm,
                    "EditPersonalInfoFragment"
                )
            }
        } else {
            routerFragment?.add(fragment = fragment, controllerTag = null, from = null)
        }
    }

    /**
     * Forwards with no animation and returns what the full overload returns, which may be null.
     */
    fun openDeviceManagement(
        routerFragment: RouterFragment?,
        bundle: Bundle?,
        showAsDialog: Boolean = true
    ): DeviceManagementFragment? =
        openDeviceManagement(routerFragment, bundle, showAsDialog, null)

    fun openDeviceManagement(
        routerFragment: RouterFragment?,
        bundle: Bundle?,
        showAsDialog: Boolean = true,
        from: FragmentAnimation? = null
    ): DeviceManagementFragment? {
        val manageDevicesUrl = appConfiguration.oemParams.manageDevicesUrl
        // When the OEM parameters ask for a manage-devices URL and that URL is not empty, the web
        // viewer opens it in the same router and null is returned, so callers must handle a null
        // result. An empty URL falls through to the native screen even if useManageDevicesUrl is
        // true.
        if (appConfiguration.oemParams.useManageDevicesUrl && manageDevicesUrl.isNotEmpty()) {
            openWebViewer(
                routerFragment,
                bundleOf("WEB_URL" to manageDevicesUrl),
                null
            )
            return null
        } else {
            val fragment = DeviceManagementFragment.newInstance(bundle)
            // The native screen is a dialog only on tablets and only when showAsDialog is true;
            // otherwise it is added to the router stack. The fragment is returned even when the
            // router was null and nothing was shown.
            if (GlobalConfiguration.isTablet() && showAsDialog) {
                routerFragment?.childFragmentManager?.also { fragment.show(it, "AuthorizationFragment") }
            } else {
                routerFragment?.add(
                    fragment = fragment,
                    controllerTag = null,
                    from = { transaction ->
                        from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                    }
                )
            }
            return fragment
        }
    }

    fun openAutoDelivery(
        routerFragment: RouterFragment?,
        serviceId: Long?,
        hideToolbar: Boolean = false,
        from: FragmentAnimation? = null
    ): AutoDeliveryFragment {
        val fragment =
            AutoDeliveryFragment.newInstance(serviceId, hideToolbar)
        // Added with saveInBackStack set to false. The fragment is returned to the caller whether
        // or not a router was given.
        routerFragment?.run {
            add(
                fragment = fragment,
                controllerTag = null,
                saveInBackStack = false,
                from = { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
        return fragment
    }

    fun openEditPersonalInfo(
        routerFragment: RouterFragment?,
        serviceId: Long,
        userInfo: UserInfo?,
        requestCode: Int,
        target: BaseFragment? = null
    ) {
        // serviceId is stored as a Long under preferred_service, while openChangePassword stores a
        // whole Service under the same key, so each screen must read that key with the matching
        // getter.
        val arguments = Bundle().apply {
            putLong("preferred_service", serviceId)
            putParcelable("user_info", userInfo)
            if (requestCode != -1) putInt(
                REQUEST_FOR_RESULT_REQUEST_CODE,
                requestCode
            )
        }
        val fragment =
            fragmentFactory.createEditPersonalInfoFragment(arguments)
        // A target is registered only when one is given, and this happens before the fragment is
        // shown or added.
        target?.let { fragment.setTargetBaseFragment(it) }

        if (GlobalConfiguration.isTablet()) {
            routerFragment?.childFragmentManager?.also { fm ->
                fragment.show(
                    fm,
                    "EditPersonalInfoFragment"
                )
            }
        } else {
            routerFragment?.add(fragment, null, null)
        }
    }

    fun openEmailConsent(
        routerFragment: RouterFragment?,
        target: BaseDialogFragment? = null,
        from: FragmentAnimation? = null
    ) {
        val fragment: BaseDialogFragment =
            fragmentFactory.createEmailConsentFragment()
        // The target, when given, becomes the fragment's target before it is shown. Tablets use a
        // dialog tagged EmailConsentFragment; phones add the screen with the optional animation.
        target?.let { fragment.setTargetBaseFragment(it) }

        if (GlobalConfiguration.isTablet()) {
            routerFragment?.childFragmentManager?.also { fm ->
                fragment.show(
                    fm,
                    "EmailConsentFragment"
                )
            }
        } else {
            routerFragment?.add(
                fragment,
                null,
                { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
    }

    fun openGeofencingPermission(routerFragment: RouterFragment?, from: FragmentAnimation? = null) {
        // Builds the geofencing permission screen with no arguments, then shows it as a tablet
        // dialog or adds it on phones.
        val fragment =
            fragmentFactory.createGeofencingPermissionFragment()

        if (GlobalConfiguration.isTablet()) {
            routerFragment?.childFragmentManager?.also { fm ->
                fragment.show(
                    fm,
                    "GeofencingPermissionFragment"
                )
            }
        } else {
            routerFragment?.add(
                fragment = fragment,
                controllerTag = null,
                from = { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
    }

    /**
     * Two forms exist: one with a collection object and a profile id, and one with only a cid.
     * Both are left to subclasses.
     */
    abstract fun openCollectionView(
        dialogRouterFragment: RouterFragment?,
        cid: String?,
        collection: com.evsanor.dravino.android.reading.nativeflow.model.Collection?,
        profileId: String?
    )

    abstract fun openCollectionView(
        dialogRouterFragment: RouterFragment?,
        cid: String?
    )

    fun hasFragmentInBackstack(fragment: Class<*>, routerFragment: RouterFragment?): Boolean {
        if (routerFragment != null) {
            for (frag in routerFragment.backstack) {
                // Matches by exact runtime class, so a subclass of the given class does not count.
                // The loop stops at the first match, and the method returns false for a null
                // router or an empty back stack.
                if (frag::class.java.equals(fragment)) {
                    return true
                }
            }
        }
        return false
    }

    fun openOnboarding(
        routerFragment: RouterFragment?,
        arguments: Bundle,
        requestCode: Int,
        from: FragmentAnimation? = null
    ): BaseFragment {
        // Writes the request code into the caller's own arguments bundle when it is not -1, so the
        // bundle passed in is changed.
        if (requestCode != -1) arguments.putInt(
            REQUEST_FOR_RESULT_REQUEST_CODE,
            requestCode
        )

        val fragment = fragmentFactory.createOnboardingFragment(arguments)
        // Added with saveInBackStack set to false, and the fragment is returned whether or not a
        // router was given.
        routerFragment?.add(
            fragment = fragment,
            controllerTag = null,
            saveInBackStack = false,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
        return fragment
    }

    fun openOnboardingIntro(
        routerFragment: RouterFragment?,
        arguments: Bundle,
        requestCode: Int,
        from: FragmentAnimation? = null
    ): BaseFragment {
        // Same request-code handling as openOnboarding, but the intro replaces the router's screen
        // instead of being added.
        if (requestCode != -1) arguments.putInt(
            REQUEST_FOR_RESULT_REQUEST_CODE,
            requestCode
        )

        val fragment =
            fragmentFactory.createOnboardingIntroFragment(arguments)
        routerFragment?.replace(
            fragment = fragment,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
        return fragment
    }

    fun openOnboardingFinishedDialogController(
        routerFragment: RouterFragment?,
        bannerScreen: String
    ) {
        // bannerScreen goes straight to the factory. Tablets show the dialog tagged
        // OnBoardingFinishedFragment; phones add it without animation.
        val fragment =
            fragmentFactory.createOnboardingFinishedDialogFragment(bannerScreen)
        if (GlobalConfiguration.isTablet()) {
            routerFragment?.childFragmentManager?.also { fm ->
                fragment.show(
                    fm,
                    "OnBoardingFinishedFragment"
                )
            }
        } else {
            routerFragment?.add(fragment, null, null)
        }
    }

    fun openPremiumConfirmation(
        routerFragment: RouterFragment?,
        arguments: Bundle?,
        requestCode: Int,
        from: FragmentAnimation? = null
    ) {
        // Same request-code rule as openAuthorization: the key is added, creating a bundle if
        // needed, only when requestCode is not -1.
        val arguments =
            if (requestCode != -1) (arguments ?: Bundle()).apply {
                putInt(
                    REQUEST_FOR_RESULT_REQUEST_CODE,
                    requestCode
                )
            } else arguments
        val fragment =
            fragmentFactory.createPremiumConfirmationFragment(arguments)

        if (GlobalConfiguration.isTablet()) {
            routerFragment?.childFragmentManager?.also { fm ->
                fragment.show(
                    fm,
                    "PremiumConfirmationFragment"
                )
            }
        } else {
            routerFragment?.add(
                fragment,
                null,
                { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
    }

    fun openPublicationsCategory(routerFragment: RouterFragment?, bundle: Bundle) {
        if (routerFragment != null) {
            // Adds the category screen over the current one with no tag and no animation; a null
            // router does nothing.
            routerFragment.add(fragmentFactory.createPublicationsCategoryFragment(bundle), null, null)
        }
    }

    fun openPublicationsDetails(
        routerFragment: RouterFragment?,
        cid: String?,
        serviceName: String?,
        extraDate: Date?
    ) {
        // Unlike openNewOrder, the Date object itself goes into the bundle; bundleOf stores it as
        // a Serializable rather than as a yyyyMMdd string.
        val bundle = bundleOf(
            "new_order_cid" to cid,
            "service_name" to serviceName,
            "new_order_date" to extraDate
        )
        if (routerFragment != null) {
            // Added with saveInBackStack set to false and no animation.
            routerFragment.add(fragmentFactory.createPublicationDetailsFragment(bundle), null, false, null)
        }
    }

    fun openPublicationsDetailsNew(routerFragment: RouterFragment?, bundle: Bundle) {
        if (routerFragment != null) {
            routerFragment.add(fragmentFactory.createPublicationDetailsFragmentNew(bundle), null, null)
        }
    }

    fun openPublicationsFilter(routerFragment: RouterFragment?, filter: NewspaperFilter) {
        val cid = filter.cid
        if (cid != null) {
            // A filter that names a single cid opens the order screen for it with no date. The
            // Date? cast selects the three-argument Date overload over the String one.
            openNewOrder(routerFragment, cid, null as Date?)
        } else {
            // In this branch, haveIssues is true and showOnlyTitles false when either the cid list
            // or the hot-spot cid list has entries. When both lists are empty, the list shows
            // titles only.
            val isSingleServiceFilter =
                filter.cid != null || filter.cidList.isNotEmpty() || filter.featuredByHotSpotCidList.isNotEmpty()

            openPublicationsList(
                routerFragment = routerFragment,
                filter = filter,
                haveIssues = isSingleServiceFilter,
                showOnlyTitles = !isSingleServiceFilter,
                showPopupOnMissingContent = false,
                null
            )
        }
    }

    fun openPublicationsIssues(
        routerFragment: RouterFragment?,
        filter: NewspaperFilter,
        from: FragmentAnimation? = null
    ) {
        // The filter object is passed to the factory directly instead of through a bundle built
        // here.
        val fragment =
            fragmentFactory.createPublicationsIssuesFragment(filter)
        routerFragment?.replace(
            fragment = fragment,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    fun openPublicationsList(
        routerFragment: RouterFragment?,
        filter: NewspaperFilter,
        haveIssues: Boolean,
        showOnlyTitles: Boolean,
        showPopupOnMissingContent: Boolean = false,
        from: FragmentAnimation? = null
    ) {
        // The four values are passed to the factory as parameters; the caller decides haveIssues
        // and showOnlyTitles, as openPublicationsFilter does.
        val fragment = fragmentFactory.createPublicationsListFragment(
            filter,
            haveIssues,
            showOnlyTitles,
            showPopupOnMissingContent
        )
        routerFragment?.replace(
            fragment = fragment,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    fun openSingleArticle(
        routerFragment: RouterFragment?,
        article: Article?,
        articleId: String?
    ) {
        // Replaces the router's screen with article details built from the article object, the id,
        // or both, using fade in and fade out without pop animations. The ArticleDetails deep link
        // passes only the id.
        routerFragment?.replace(
            fragment = ArticleDetailsFragment.getInstance(
                article,
                articleId
            ),
            controllerTag = null,
            from = { it.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out) }
        )
    }

    fun openPublicationsSearch(routerFragment: RouterFragment?, filter: NewspaperFilter) {
        // showOnlyTitles is true unless the filter has a cid or a non-empty cid list. The query
        // starts empty and no animation is used.
        val isSingleServiceFilter = filter.cid != null || filter.cidList.isNotEmpty()

        openSearch(
            routerFragment = routerFragment,
            isFromDownloaded = false,
            filter = filter,
            showOnlyTitles = !isSingleServiceFilter,
            initialQuery = "",
            from = null
        )
    }

    fun openRadio(
        routerFragment: RouterFragment?,
        title: String?,
        cid: String?,
        date: String?,
        serviceName: String?,
        pageView: Boolean,
        requestCode: Int
    ) {
        // Builds the issue bundle with getRadioArguments and then takes the request-code path.
        openRadio(
            routerFragment,
            getRadioArguments(
                title,
                cid,
                date,
                serviceName,
                pageView
            ),
            requestCode
        )
    }

    fun openRadio(
        routerFragment: RouterFragment?,
        arguments: Bundle,
        requestCode: Int
    ) {
        // Forwards with no animation.
        openRadio(routerFragment, arguments, requestCode, null)
    }

    fun openRadio(
        routerFragment: RouterFragment?,
        arguments: Bundle,
        requestCode: Int,
        from: FragmentAnimation? = null
    ) {
        // Modifies the bundle that was passed in, adding the request code when it is not -1.
        if (requestCode != -1) arguments.putInt(
            REQUEST_FOR_RESULT_REQUEST_CODE,
            requestCode
        )

        val controller = fragmentFactory.createRadioFragment(arguments)
        // The radio screen is added with saveInBackStack set to false.
        routerFragment?.add(
            fragment = controller,
            controllerTag = null,
            saveInBackStack = false,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    open fun openWebViewer(
        routerFragment: RouterFragment?,
        arguments: Bundle?,
        from: FragmentAnimation? = null
    ) {
        // Replaces the router's screen with a web viewer built from the bundle; the WebPage deep
        // link and openDeviceManagement set its WEB_URL key.
        routerFragment?.replace(
            fragment = WebViewerFragment.newInstance(arguments),
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    fun openRegistration(
        context: Context?,
        applyPromoCode: Boolean
    ) {
        // Only apply_discount_promocode goes into the bundle. The dialog router comes from the
        // context's NavigationActivity, so a context without one shows nothing.
        val bundle = Bundle()
        bundle.putBoolean(
            "apply_discount_promocode",
            applyPromoCode
        )
        openRegistration(getDialogRouter(context), bundle, -1)
    }

    open fun openRegistration(routerFragment: RouterFragment?) {
        // Opens registration with no arguments and no request code.
        openRegistration(routerFragment, null, -1)
    }

    open fun openRegistration(
        routerFragment: RouterFragment?,
        arguments: Bundle?,
        requestCode: Int
    ) {
        // Same request-code rule as the other openers: the key is added, creating a bundle if
        // needed, only for values other than -1.
        val arguments =
            if (requestCode != -1) (arguments ?: Bundle()).apply {
                putInt(
                    REQUEST_FOR_RESULT_REQUEST_CODE,
                    requestCode
                )
            } else arguments
        val fragment = fragmentFactory.createRegistrationFragment(arguments)

        // Tablets show registration as a dialog tagged RegistrationFragment; phones add the screen
        // without animation.
        if (GlobalConfiguration.isTablet()) {
            routerFragment?.childFragmentManager?.also { fm ->
                fragment.show(
                    fm,
                    "RegistrationFragment"
                )
            }
        } else {
            routerFragment?.add(fragment, null, null)
        }
    }

    fun openOpenTranslationSettings(routerFragment: RouterFragment?) {
        val bundle = Bundle()
        bundle.putBoolean("translation_open", true)
        if (routerFragment != null) {
            // Adds the translation settings screen, with translation_open set to true, using
            // saveInBackStack false and no animation.
            routerFragment.add(fragmentFactory.createTranslationSettingsFragment(bundle), null, false, null)
        }
    }

    open fun launchExternalBrowser(context: Context?, url: String?) {
        if (context != null) {
            try {
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, and this context may be the application context. Any
                // exception from parsing the URL or starting the activity, such as no installed
                // app being able to view it, is caught and logged. A null context does nothing.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (ex: Exception) {
                val logger = Timber.Forest
                // Timber's tag applies only to the next log call made on this thread.
                logger.tag("launchExternalBrowser")
                logger.e(ex)
            }
        }
    }

    open fun launchExternalWebViewer(context: Context?, url: String?) {
        try {
            // Opens the URL in a Custom Tab built with default settings. A null context skips the
            // launch after the intent has been built, and any exception is logged under
            // launchExternalWebViewer.
            val launcher = CustomTabsIntent.Builder().build()
            if (context != null) {
                launcher.launchUrl(context, Uri.parse(url))
            }
        } catch (ex: Exception) {
            val logger = Timber.Forest
            logger.tag("launchExternalWebViewer")
            logger.e(ex)
        }
    }

    fun aboutUs(activity: Activity?) {
        // Appends the device's default language code as a lang query, so with an English default
        // locale the URL ends in ?lang=en. The string is read from the controller's context but
        // launched on the activity, so a null activity opens nothing.
        launchExternalWebViewer(
            activity,
            context.getString(R.string.url_about) + "?lang=" + Locale.getDefault().language
        )
    }

    fun blog(activity: Activity?) {
        // The blog URL is taken from resources unchanged and opened in a Custom Tab.
        val url = context.getString(R.string.url_blog)
        launchExternalWebViewer(activity, url)
    }

    /**
     * Opens comments as a dialog on tablets, otherwise adds them to the dialog router's back stack.
     *
     * @param article              : comments for them
     * @param listener             : comments count listener (to update value in menu)
     */
    fun openComments(
        context: Context,
        article: Article,
        postId: String?,
        newspaperMode: Boolean,
        listener: CommentsThreadDialogFragment.CommentsCountListener?
    ) {
        val fragment = fragmentFactory.createCommentsFragment(article, postId, newspaperMode)
        // The count listener is attached before the fragment is shown or added; a null listener
        // leaves no callback.
        fragment.commentUpdatesCallback = listener

        // If the context has no NavigationActivity there is no dialog router and the comments are
        // not shown, although the fragment has still been created.
        getDialogRouter(context)?.let { dialogRouter ->
            if (GlobalConfiguration.isTablet()) {
                dialogRouter.childFragmentManager?.also { fragment.show(it, "CommentsFragment") }
            } else {
                dialogRouter.add(fragment, null, null)
            }
        }
    }

    private fun openPremiumLanding(
        routerFragment: RouterFragment?,
        bundle: Bundle?,
        from: FragmentAnimation? = null
    ): DialogFragment {
        // Returns the dialog fragment whether or not it was shown. Tablets show it as a dialog
        // tagged PremiumLandingFragment; phones add it to the router stack with the optional
        // animation.
        val showAsDialog = GlobalConfiguration.isTablet()
        val fragment = fragmentFactory.createPremiumLandingFragment(bundle)

        if (showAsDialog) {
            routerFragment?.childFragmentManager?.also { fm ->
                fragment.show(fm, "PremiumLandingFragment")
            }
        } else {
            routerFragment?.add(
                fragment = fragment,
                controllerTag = null,
                from = { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
        return fragment
    }

    /**
     * Open fullscreen search.
     *
     * @param filter       newspaper filter to filter searched items
     */
    fun openSearch(
        routerFragment: RouterFragment?,
        isFromDownloaded: Boolean,
        filter: NewspaperFilter,
        showOnlyTitles: Boolean,
        initialQuery: String = "",
        from: FragmentAnimation? = null
    ) {
        routerFragment?.let {
            // Nothing opens for a null router. The local store search is used in smart edition
            // mode or when offline content is available; otherwise the tabbed search opens, which
            // ignores filter and showOnlyTitles but uses isFromDownloaded and initialQuery.
            if (isUsingLocalStoreSearch()) {
                openLocalStoreSearch(routerFragment, filter, showOnlyTitles, from)
            } else {
                openTabbedSearch(routerFragment, isFromDownloaded, initialQuery, from)
            }
        }
    }

    fun openTabbedSearch(
        routerFragment: RouterFragment?,
        isFromDownloaded: Boolean,
        initialQuery: String = "",
        from: FragmentAnimation? = null
    ) {
        // Only the downloaded flag and the starting query reach the tabbed search screen.
        val bundle = bundleOf(
            "opened_from_downloaded" to isFromDownloaded,
            "initial_query" to initialQuery
        )
        val controller = fragmentFactory.createSearchFragment(bundle)
        routerFragment?.replace(
            fragment = controller,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    /**
     * Does nothing in this base class.
     */
    open fun openVideos(routerFragment: RouterFragment?) {}

    fun openPushNotification(routerFragment: RouterFragment?, from: FragmentAnimation? = null) {
        // Tablets show push notification settings as a dialog with a null tag; phones add the
        // screen with the optional animation.
        val fragment = fragmentFactory.createPushNotificationsFragment()
        if (GlobalConfiguration.isTablet()) {
            routerFragment?.childFragmentManager?.also { fm ->
                fragment.show(fm, null)
            }
        } else {
            routerFragment?.add(
                fragment = fragment,
                controllerTag = null,
                from = { transaction ->
                    from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
                }
            )
        }
    }

    fun openTrialAccess(
        routerFragment: RouterFragment?,
        arguments: Bundle,
        requestCode: Int,
        from: FragmentAnimation? = null
    ): BaseFragment {
        // Returns the trial access fragment whether or not a router was given; it replaces the
        // router's current screen.
        val fragment = fragmentFactory.createTrialAccessFragment(arguments)
        if (requestCode != -1) {
            arguments.putInt(
                REQUEST_FOR_RESULT_REQUEST_CODE,
                requestCode
            )
        }
        routerFragment?.replace(
            fragment = fragment,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
        return fragment
    }

    /**
     * Builds the reader intent for a library item; the Reader deep link starts the intent this
     * returns.
     */
    abstract fun getNewspaperView(item: MyLibraryItem?, campaignId: String?): Intent

    /**
     * Builds the book reader intent; isSample is nullable and its handling is up to the subclass.
     */
    abstract fun getBookReaderView(book: Book?, isSample: Boolean?): Intent

    /**
     * Does nothing in this base class.
     */
    open fun openWebViewFragment(routerFragment: RouterFragment?, article: Article?) {}

    abstract fun getMainClass(): Class<out Activity>

    abstract fun getMainActivity(): Intent

    fun startPaymentFlow(
        routerFragment: RouterFragment?,
        arguments: Bundle
    ) {
        // A feature flag chooses the flow. When isNewPaymentFlowEnabled is false, the payment
        // options screen opens with no animation; when it is true, the premium landing screen
        // opens. The same arguments bundle goes to either screen.
        if (!appConfiguration.features.isNewPaymentFlowEnabled) {
            openPaymentOptions(routerFragment, arguments)
        } else {
            openPremiumLanding(routerFragment, arguments)
        }
    }

    /**
     * The payment flow opened from a fragment's navigation router; isLong picks the long (full)
     * payment screen, as the trial deep link's own path passes "is_long".
     */
    fun startPaymentFlowFromNavigationRouter(routerFragment: RouterFragment?, isLong: Boolean) =
        startPaymentFlow(routerFragment, Bundle().apply { putBoolean("is_long", isLong) })

    /**
     * Declared open, so a subclass can return a different checker; the base builds one for the
     * given activity.
     */
    open fun buildDeviceAuthorizationChecker(activity: Activity): DeviceAuthorizationChecker {
        return DeviceAuthorizationChecker(activity)
    }

    /**
     * True in smart edition mode or when serviceReachability reports offline content as available;
     * openSearch uses this to choose the search screen.
     */
    private fun isUsingLocalStoreSearch(): Boolean =
        appConfiguration.appMode.isSmartEdition || serviceReachability.isOfflineAvailable()

    abstract fun hasSearchFragmentInBackstack(context: Context?, routerFragment: RouterFragment?): Boolean

    /**
     * Parameters with defaults come before article and dataProvider, which have none, so Kotlin
     * callers that skip a default must name the later arguments.
     */
    abstract fun openArticleView(
        dialogRouterFragment: RouterFragment?,
        translation: TranslationLanguages.Translation? = null,
        mode: FlowMode? = null,
        newspaperMode: Boolean = false,
        forcePopupArticleDetailsView: Boolean = false,
        article: Article?,
        pdfDocumentController: PdfController? = null,
        dataProvider: DataProvider?,
        fromWidget: Boolean = false
    )

    /**
     * One form takes only the section; the other also takes an explicit section name. Both are
     * left to subclasses.
     */
    abstract fun openArticleCategory(
        routerFragment: RouterFragment?,
        section: HomeFeedSection
    )

    abstract fun openArticleCategory(
        routerFragment: RouterFragment?,
        section: HomeFeedSection,
        sectionName: String
    )

    /**
     * Left to subclasses.
     */
    abstract fun openArticleSimilarArticles(routerFragment: RouterFragment?, article: Article?)

    fun openMarket(activity: Activity) {
        try {
            var intent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    context.getString(R.string.install_fullversion_link)
                )
            )
            // If no installed app resolves the market link, the intent is wrapped in a chooser
            // titled with install_fullversion. Any Throwable from building or starting the intent
            // is logged rather than thrown.
            if (intent.resolveActivity(this.context.packageManager) == null) {
                intent = Intent.createChooser(
                    intent, this.context.getString(R.string.install_fullversion)
                )
            }
            activity.startActivity(intent)
        } catch (e: Throwable) {
            Timber.Forest.e(e)
        }
    }

    open fun openHome(routerFragment: RouterFragment?, intent: Intent?) {
        openHome(routerFragment, intent, null)
    }

    open fun openHome(
        routerFragment: RouterFragment?,
        intent: Intent?,
        from: FragmentAnimation? = null
    ) {
        // The intent's extras become the home fragment's arguments; a null intent, or one without
        // extras, gives null arguments.
        val dataBundle = intent?.extras
        val fragment = fragmentFactory.createHomeFragment(dataBundle)

        routerFragment?.replace(
            fragment = fragment,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    open fun reopenHome(routerFragment: RouterFragment?, arguments: Bundle) {
        reopenHome(routerFragment, arguments, null)
    }

    open fun reopenHome(
        routerFragment: RouterFragment?,
        arguments: Bundle,
        from: FragmentAnimation? = null
    ) {
        // Unlike openHome with an intent, the bundle is passed as given and cannot be null. The
        // Gift deep link uses this with bookmarkId, campaignId and cid.
        val fragment = fragmentFactory.createHomeFragment(arguments)

        routerFragment?.replace(
            fragment = fragment,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    fun openLocalStore(routerFragment: RouterFragment?, intent: Intent?) {
        openLocalStore(routerFragment, intent, null)
    }

    fun openLocalStore(routerFragment: RouterFragment?, intent: Intent?, from: FragmentAnimation? = null) {
        // The intent's extras, or null, become the store screen's arguments.
        val dataBundle = intent?.extras
        val controller = fragmentFactory.createLocalStoreFragment(dataBundle)

        routerFragment?.replace(
            fragment = controller,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    fun openPuzzleList(routerFragment: RouterFragment?, filter: NewspaperFilter, from: FragmentAnimation? = null) {
        // The filter is stored under filter; the Games deep link passes createEmptyFilter.
        val dataBundle = bundleOf(
            "filter" to filter
        )
        val controller = fragmentFactory.createPuzzleListFragment(dataBundle)
        routerFragment?.replace(
            fragment = controller,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    /*
    ----------------------------   Searching -----------------------------------------
     */

    private fun openLocalStoreSearch(
        routerFragment: RouterFragment?,
        filter: NewspaperFilter,
        showOnlyTitles: Boolean,
        from: FragmentAnimation? = null
    ) {
        // Reached only through openSearch when isUsingLocalStoreSearch is true; it passes the
        // filter and showOnlyTitles directly to the factory.
        val controller = fragmentFactory.createPublicationsSearchFragment(
            filter,
            showOnlyTitles
        )
        routerFragment?.replace(
            fragment = controller,
            controllerTag = null,
            from = { transaction ->
                from?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }
            }
        )
    }

    /**
     * Animation resource ids for a fragment transaction; each may be an animator or a view
     * animation resource. popEnter and popExit default to 0, which a fragment transaction treats
     * as no animation for back navigation.
     */
    data class FragmentAnimation(
        @AnimatorRes @AnimRes val enter: Int,
        @AnimatorRes @AnimRes val exit: Int,
        @AnimatorRes @AnimRes val popEnter: Int = 0,
        @AnimatorRes @AnimRes val popExit: Int = 0
    )

    companion object {
        /**
         * Keys and codes shared with the screens this controller opens.
         * REQUEST_FOR_RESULT_REQUEST_CODE is the key every request-code-aware opener writes, and
         * PARAM_RELOAD_CATALOG, PARAM_TRIAL_PATH and PARAM_PRODUCT_ID are written into store and
         * order bundles.
         */
        const val RESULT_SKIP = 2
        const val EXTRA_GET_ISSUES_RESULT = "get_issues_result"
        const val PARAM_TO_LOCAL_STORE = "toLocalStore"
        const val REQUEST_FOR_RESULT_REQUEST_CODE = "requestForResult"
        const val PARAM_FROM_ONBOARDING = "fromOnboarding"
        const val PARAM_TRIAL_PATH = "trial_path"
        const val PARAM_PRODUCT_ID = "product_id"
        const val PARAM_RELOAD_CATALOG = "reloadCatalog"
        const val PARAM_GLANCE_DEEPLINK = "glanceDeeplink"
        const val OPEN_DEEPLINK = "openDeeplink"

        /**
         * Go up the context stack and get the nearest dialog router
         */
        @JvmStatic
        fun getDialogRouter(context: Context?): RouterFragment? {
            // Returns null when no NavigationActivity is found.
            return getNavigationActivity(context)?.dialogRouter
        }

        @JvmStatic
        fun getMainRouter(context: Context?): RouterFragment? {
            // Same lookup, but returns the main router instead of the dialog router.
            return getNavigationActivity(context)?.mainRouter
        }

        @JvmStatic
        fun getNavigationActivity(context: Context?): NavigationActivity? {
            // A NavigationActivity is returned as it is. Any other ContextWrapper, including an
            // Activity of another class, is unwrapped from its base context to the first Activity
            // found and cast. If that Activity is not a NavigationActivity, or no Activity is
            // found, the result is null.
            if (context is NavigationActivity) {
                return context
            } else if (context is ContextWrapper) {
                return getActivity<Activity>(context.baseContext) as? NavigationActivity
            }
            return null
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T : Activity> getActivity(context: Context?): T? {
            if (context is Activity) {
                // The cast to T is unchecked, so because of type erasure a wrong T fails only
                // where the caller uses the result. The recursion follows baseContext until it
                // reaches an Activity or a context that is not a ContextWrapper.
                return context as T
            } else if (context is ContextWrapper) {
                return getActivity(
                    context.baseContext
                )
            }
            return null
        }
    }
}
