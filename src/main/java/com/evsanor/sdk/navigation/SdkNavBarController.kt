/*
 * Builds and refreshes the SDK's navigation bar from the SDK settings and feature flags in
 * AppConfiguration. setupNavigationBar clears the popup and works out a phone or tablet layout. It
 * then adds each enabled button in a fixed order, each with a click listener that routes through
 * NavigationController, posts an exit event or opens the More popup, and finally calls
 * updateNavigationBar. updateNavigationBar enables or disables the buttons that need the network,
 * using ServiceReachability, and can also run on its own later. The companion offers the same
 * click actions as static functions that take the controller explicitly.
 */
package com.evsanor.sdk.navigation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.reading.nativeflow.model.canBookmark
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.view.NavigationBarButton
import com.evsanor.sdk.R

class SdkNavBarController(
    private val appConfig: AppConfiguration,
    private val navigation: NavigationController,
    private val serviceManager: ServiceManager,
    private val serviceReachability: ServiceReachability
) : NavigationBarController() {

    /**
     * Looks up the top layout by id in the bar's parent, not in the bar itself. It returns null
     * when the parent is not a ViewGroup or holds no view with that id.
     */
    override fun getNavigationBarTopLayout(navigationBar: ViewGroup): ViewGroup? {
        val parent = navigationBar?.parent
        return (parent as? ViewGroup)?.findViewById(R.id.navigation_bar_top)
    }

    /**
     * Always reports the bar as hidden, whatever buttons setup adds.
     */
    override val isNavigationBarVisible: Boolean get() = false

    override fun setupNavigationBar(
        routerFragment: RouterFragment?,
        dialogRouterFragment: RouterFragment?,
        context: Context,
        navigationBar: ViewGroup
    ) {
        // Each setup starts with no popup, so the More button's safe call does nothing until
        // something assigns navigationBarPopup.
        navigationBarPopup = null
        // A big tablet counts in isTablet too, so isPhone ends up true exactly when neither tablet
        // check holds.
        val isBigTabletPortrait = GlobalConfiguration.isTabletBig() && GlobalConfiguration.isPortrait(context)
        val isTablet = GlobalConfiguration.isTabletBig() || GlobalConfiguration.isTablet()
        val isPhone = !isBigTabletPortrait && !isTablet

        if (appConfig.sdkSettings.showExitButton) {
            // On tablets the exit button goes to the top bar unless it is a small tablet in portrait
            if (!isPhone && (GlobalConfiguration.isTabletBig() ||
                        !GlobalConfiguration.isPortrait(context))
            ) {
                // The top bar is used on a big tablet in either orientation and on a small tablet
                // in landscape. On a phone, or on a small tablet in portrait, the button goes into
                // the bar below as the first entry.
                addNavigationButtonToTop(
                    R.id.tab_exit,
                    NavigationBarController.NavigationBarButtonName.EXIT,
                    context,
                    navigationBar,
                    R.string.sdk_exit_button_text,
                    R.drawable.ic_m_sdk_exit,
                    R.drawable.ic_m_sdk_exit,
                    View.OnClickListener { sendExit() }
                )
            } else {
                addNavigationButton(
                    R.id.tab_exit,
                    false,
                    NavigationBarController.NavigationBarButtonName.EXIT,
                    context,
                    navigationBar,
                    R.string.sdk_exit_button_text,
                    R.drawable.ic_m_sdk_exit,
                    R.drawable.ic_m_sdk_exit,
                    View.OnClickListener { sendExit() }
                )
            }
        }

        // The home button needs both the newsfeed feature and the SDK switch; either one being off
        // hides it.
        val isHomeFeedEnabled = appConfig.sdkSettings.showHomeFeedButton
        if (appConfig.features.isNewsfeedEnabled && isHomeFeedEnabled) {
            // Buttons appear in the order they are added: exit (when not placed on top), home,
            // catalog, library, More, bookmarks, accounts, settings.
            addNavigationButton(
                R.id.tab_home,
                false,
                NavigationBarController.NavigationBarButtonName.HOME,
                context, navigationBar,
                R.string.for_you,
                R.drawable.ic_homefeed,
                R.drawable.ic_homefeed_filled,
                View.OnClickListener { navigation.openHome(routerFragment) }
            )
        }

        val showCatalogButton = appConfig.sdkSettings.showCatalogButton
        if (showCatalogButton) {
            addNavigationButton(
                R.id.tab_local_store,
                false,
                NavigationBarController.NavigationBarButtonName.LOCAL_STORE,
                context, navigationBar,
                R.string.Browse,
                R.drawable.ic_publications,
                R.drawable.ic_publications_filled,
                View.OnClickListener { navigation.openLocalStore(routerFragment) }
            )
        }

        if (appConfig.sdkSettings.showMyLibraryButton) {
            addNavigationButton(
                R.id.tab_my_library,
                false,
                NavigationBarController.NavigationBarButtonName.MY_LIBRARY,
                context, navigationBar,
                R.string.downloaded,
                R.drawable.ic_download,
                R.drawable.ic_download_filled,
                View.OnClickListener { navigation.openMyLibrary(routerFragment) }
            )
        }

        // Bookmarks also need the feature flag, not just the SDK switch, and this combined value
        // drives both the More button and the bookmarks button.
        val showBookmarksButton = appConfig.features.isBookmarksEnabled &&
                appConfig.sdkSettings.showBookmarksButton
        // More appears only on non-tablets, and only if at least one of bookmarks, settings or
        // accounts is enabled. For example, a phone with only settings enabled still gets More.
        val showMoreButton = !isTablet && (showBookmarksButton ||
                appConfig.sdkSettings.showSettingsButton ||
                appConfig.sdkSettings.showAccountsButton)
        if (showMoreButton) {
            addNavigationButton(
                R.id.tab_more,
                false,
                NavigationBarController.NavigationBarButtonName.MORE,
                context, navigationBar,
                R.string.navigation_more,
                R.drawable.ic_more,
                R.drawable.ic_more,
                View.OnClickListener { navigationBarPopup?.showMorePopup(it) }
            )
        }

        if (showBookmarksButton) {
            addNavigationButton(
                R.id.tab_bookmarks,
                !isTablet,
                NavigationBarController.NavigationBarButtonName.BOOKMARKS,
                context, navigationBar,
                R.string.bookmarks,
                R.drawable.ic_bookmark,
                R.drawable.ic_bookmark_filled,
                View.OnClickListener {
                    // The sign-in route goes to dialogRouterFragment rather than routerFragment.
                    openBookmarksOrSignin(routerFragment, dialogRouterFragment)
                }
            )
        }

        val showAccountsButton = appConfig.sdkSettings.showAccountsButton

        if (showAccountsButton) {
            addNavigationButton(
                R.id.tab_accounts,
                !isTablet,
                NavigationBarController.NavigationBarButtonName.ACCOUNTS,
                context, navigationBar,
                R.string.my_account,
                R.drawable.ic_account,
                R.drawable.ic_account_filled,
                View.OnClickListener { navigation.openAccounts(routerFragment) }
            )
        }

        if (appConfig.sdkSettings.showSettingsButton) {
            addNavigationButton(
                R.id.tab_settings,
                !isTablet,
                NavigationBarController.NavigationBarButtonName.SETTINGS,
                context, navigationBar,
                R.string.more_settings,
                R.drawable.ic_settings,
                R.drawable.ic_settings,
                View.OnClickListener { }
            )
        }
        // Setup ends with a refresh so the enabled state matches reachability right away.
        updateNavigationBar(routerFragment, dialogRouterFragment, navigationBar, context)
    }

    override fun updateNavigationBar(
        routerFragment: RouterFragment?,
        dialogRouterFragment: RouterFragment?,
        navigationBar: ViewGroup,
        context: Context?
    ) {
        // Read once per pass, so every button in this pass reflects the same reachability answer.
        val offline = serviceReachability.isOfflineAvailable()
        for (i in 0 until navigationBar.childCount) {
            // Every child of navigationBar must be a NavigationBarButton; any other view type
            // makes this cast throw.
            val navigationBarButton = navigationBar.getChildAt(i) as NavigationBarButton
            if ((navigationBarButton.buttonName == NavigationBarController.NavigationBarButtonName.HOTSPOT_MAP) ||
                (navigationBarButton.buttonName == NavigationBarController.NavigationBarButtonName.HOME) ||
                (navigationBarButton.buttonName == NavigationBarController.NavigationBarButtonName.BLOG) ||
                (navigationBarButton.buttonName == NavigationBarController.NavigationBarButtonName.BOOKMARKS) ||
                (navigationBarButton.buttonName == NavigationBarController.NavigationBarButtonName.BOOKMARKS_ANON) ||
                (navigationBarButton.buttonName == NavigationBarController.NavigationBarButtonName.SIGNIN) ||
                (navigationBarButton.buttonName == NavigationBarController.NavigationBarButtonName.ACCOUNTS_TABLET)
            ) {
                // Buttons in the listed names are disabled when isOfflineAvailable returns true
                // and re-enabled when it returns false. Exit, catalog, library, More, accounts and
                // settings are never touched here.
                navigationBarButton.isEnabled = !offline
            }
        }
    }

    /**
     * Picks bookmarks or sign-in at click time, so a login made after setup takes effect without
     * rebuilding the bar.
     */
    private fun openBookmarksOrSignin(
        routerFragment: RouterFragment?,
        dialogRouterFragment: RouterFragment?
    ) {
        val service = serviceManager.primaryService
        // A missing primary service takes the same sign-in path as one that cannot bookmark.
        if (service != null && service.canBookmark()) {
            navigation.openBookmarks(routerFragment)
        } else {
            navigation.openAuthorization(dialogRouterFragment, true)
        }
    }

    /**
     * Posts to the default RxBus and returns at once; whichever subscriber handles
     * BaseActivity.ExitEvent does the actual exit.
     */
    private fun sendExit() {
        RxBus.getDefault().postEvent(BaseActivity.ExitEvent())
    }

    companion object {
        // The bar's click lambdas, in the static forms SdkNavBarClickHandler and
        // SdkNavBarFragmentClickHandler call.
        @JvmStatic
        fun onExitClick(controller: SdkNavBarController, v: View) = controller.sendExit()

        /**
         * Does the same as onExitClick; both exit placements post the same event.
         */
        @JvmStatic
        fun onSecondaryExitClick(controller: SdkNavBarController, v: View) = controller.sendExit()

        /**
         * Like the bar's own listener, does nothing while navigationBarPopup is null.
         */
        @JvmStatic
        fun onMoreClick(controller: SdkNavBarController, v: View) {
            controller.navigationBarPopup?.showMorePopup(v)
        }

        /**
         * These navigation functions ignore the view and just forward routerFragment. Being inside
         * the class, they can reach the private navigation field.
         */
        @JvmStatic
        fun onHomeClick(controller: SdkNavBarController, routerFragment: RouterFragment?, v: View) =
            controller.navigation.openHome(routerFragment)

        @JvmStatic
        fun onLocalStoreClick(controller: SdkNavBarController, routerFragment: RouterFragment?, v: View) =
            controller.navigation.openLocalStore(routerFragment)

        @JvmStatic
        fun onMyLibraryClick(controller: SdkNavBarController, routerFragment: RouterFragment?, v: View) =
            controller.navigation.openMyLibrary(routerFragment)

        @JvmStatic
        fun onAccountsClick(controller: SdkNavBarController, routerFragment: RouterFragment?, v: View) =
            controller.navigation.openAccounts(routerFragment)
    }
}
