/*
 * Builds the app's navigation bar from buttons and an overflow popup, and tracks which button is
 * highlighted. Subclasses decide the layout in setupNavigationBar and updateNavigationBar, and
 * place buttons with the add methods: into the bar itself, into an optional top layout, or into
 * the popup, which is created lazily on first use. setNavigationButtonActive and
 * hasNavigationButton then search both the popup items and the bar's direct children by
 * NavigationBarButtonName. The same analyticsMapper is passed to every button and to the popup, so
 * all of them report the same label for a given name.
 */
package com.evsanor.dravino.android.navigation

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.view.NavigationBarButton
import com.evsanor.dravino.android.view.NavigationBarButtonProfile
import timber.log.Timber

abstract class NavigationBarController {

    enum class NavigationBarButtonName {
        HOME,
        MY_LIBRARY,
        MORE,
        LOCAL_STORE,
        BOOKMARKS,
        BOOKMARKS_ANON,
        HOTSPOT_MAP,
        ACCOUNTS,
        ACCOUNTS_TABLET,
        WEBVIEW,
        VIDEO,
        SETTINGS,
        BLOG,
        SIGNIN,
        EXIT,
    }

    /**
     * Written only inside setNavigationButtonActive, and only when some bar button turns active.
     * If no button matches, the previous value is kept.
     */
    private var activeNavigationButtonName: NavigationBarButtonName? = null
    var navigationBarPopup: NavigationBarPopup? = null

    val activeNavigationButton: NavigationBarButtonName?
        get() = activeNavigationButtonName

    /**
     * Several names share one label. For example, BOOKMARKS and BOOKMARKS_ANON both report
     * "Bookmarks", so analytics cannot tell them apart. Subclasses may override the whole mapper.
     */
    open val analyticsMapper = object : AnalyticsNavigationBarButtonNameMapper {

        override fun map(name: NavigationBarButtonName) = when (name) {
            NavigationBarButtonName.HOME -> "For You"
            NavigationBarButtonName.MY_LIBRARY -> "Downloaded"
            NavigationBarButtonName.MORE -> "More"
            NavigationBarButtonName.LOCAL_STORE -> "Browse"
            NavigationBarButtonName.BOOKMARKS, NavigationBarButtonName.BOOKMARKS_ANON -> "Bookmarks"
            NavigationBarButtonName.VIDEO -> "Videos"
            NavigationBarButtonName.HOTSPOT_MAP -> "Hotspot Map"
            NavigationBarButtonName.ACCOUNTS, NavigationBarButtonName.ACCOUNTS_TABLET -> "Accounts"
            NavigationBarButtonName.SETTINGS -> "Settings"
            NavigationBarButtonName.WEBVIEW -> "WebView"
            NavigationBarButtonName.BLOG -> "Blog"
            NavigationBarButtonName.SIGNIN -> "Sign in"
            NavigationBarButtonName.EXIT -> "Exit"
        }

    }

    abstract fun updateNavigationBar(
        routerFragment: RouterFragment?,
        dialogRouterFragment: RouterFragment?,
        navigationBar: ViewGroup,
        context: Context?,
    )

    abstract fun setupNavigationBar(
        routerFragment: RouterFragment?, dialogRouterFragment: RouterFragment?,
        context: Context,
        navigationBar: ViewGroup,
    )

    fun addNavigationButton(
        id: Int,
        name: NavigationBarButtonName?,
        context: Context,
        navigationBar: ViewGroup,
        titleRes: Int,
        iconRes: Int,
        activeIconRes: Int,
        action: View.OnClickListener?,
    ) {
        // ACCOUNTS_TABLET is the only name that gets the profile button type. Every other name,
        // including null, gets a plain NavigationBarButton.
        val button = when (name) {
            NavigationBarButtonName.ACCOUNTS_TABLET -> NavigationBarButtonProfile(context)
            else -> NavigationBarButton(context, null)
        }
        button.init(
            id,
            name,
            titleRes,
            iconRes,
            activeIconRes,
            isNavigationBarVertical(navigationBar),
            action,
            analyticsMapper,
        )
        navigationBar.addView(button)
    }

    fun addNavigationButtonToTop(
        id: Int,
        name: NavigationBarButtonName,
        context: Context,
        navigationBar: ViewGroup,
        titleRes: Int,
        iconRes: Int,
        activeIconRes: Int,
        action: View.OnClickListener?,
    ) {
        // The base getNavigationBarTopLayout returns null, so this method adds nothing unless a
        // subclass supplies a top layout.
        getNavigationBarTopLayout(navigationBar)?.let { topLayout ->
            val button = when (name) {
                NavigationBarButtonName.ACCOUNTS_TABLET -> NavigationBarButtonProfile(context)
                else -> NavigationBarButton(context, null)
            }
            button.init(
                id,
                name,
                titleRes,
                iconRes,
                activeIconRes,
                isNavigationBarVertical(navigationBar),
                action,
                analyticsMapper,
            )
            topLayout.addView(button)
        }
    }

    fun addNavigationButton(
        id: Int,
        toPopup: Boolean,
        name: NavigationBarButtonName,
        context: Context,
        navigationBar: ViewGroup,
        titleRes: Int,
        iconRes: Int,
        activeIconRes: Int,
        action: View.OnClickListener?,
    ) {
        // Popup items take no id, and the id is used only by the in-bar path.
        if (toPopup) {
            addNavigationButtonToPopup(name, context, titleRes, iconRes, activeIconRes, action)
        } else {
            addNavigationButton(id, name, context, navigationBar, titleRes, iconRes, activeIconRes, action)
        }
    }

    private fun setupNavigationBarPopup(activity: Activity?) {
        if (activity == null) return
        navigationBarPopup = NavigationBarPopup(activity, analyticsMapper)
    }

    /**
     * Subclasses with a separate top area override this, and the result feeds
     * addNavigationButtonToTop.
     */
    open fun getNavigationBarTopLayout(navigationBar: ViewGroup): ViewGroup? {
        return null
    }

    private fun isNavigationBarVertical(navigationBar: ViewGroup): Boolean {
        // Any ViewGroup that is not a LinearLayout counts as horizontal.
        val isVertical =
            navigationBar is LinearLayout
                    && navigationBar.orientation == LinearLayout.VERTICAL
        return isVertical
    }

    fun addNavigationButtonToPopup(
        name: NavigationBarButtonName?,
        context: Context?,
        titleRes: Int,
        iconRes: Int,
        activeIconRes: Int,
        action: View.OnClickListener?,
    ) {
        // The popup is created here, before the null-name check, so a call with a null name still
        // creates it. If context is null, no popup is made and the item is dropped.
        if (navigationBarPopup == null) {
            setupNavigationBarPopup(context as Activity?)
        }
        if (name == null) return
        val item =
            NavigationBarPopup.NavigationItem(name, titleRes, iconRes, activeIconRes, action)
        // Items are appended, so the popup shows them in the order they were added. A second call
        // with the same name adds a duplicate.
        navigationBarPopup?.items?.add(item)
    }

    fun setNavigationButtonActive(fragment: BaseFragment, buttonName: NavigationBarButtonName) {
        // Only fragments whose routerFragment is the mainRouter change the highlight. Any other
        // fragment returns without changes.
        if (fragment.routerFragment == null ||
            fragment.routerFragment != fragment.mainRouter) {
            return
        }

        if (fragment.getActivity() == null) {
            val log = Timber.Forest
            log.tag("setNavigationButtonActive")
            log.e("View controller is not attached to activity")
            return
        }
        val navigationBar = fragment.requireActivity()
            .findViewById<ViewGroup>(R.id.navigation_bar)

        if (navigationBar == null) {
            val log = Timber.Forest
            log.tag("setNavigationButtonActive")
            log.e("Cannot find navigationBar")
            return
        }
        // Every popup item is reset on each call, so at most the items that match buttonName stay
        // active.
        var hasActiveButtonInPopup = false
        val popup = navigationBarPopup
        if (popup != null) {
            for (item in popup.items) {
                val isActive = item.name == buttonName
                item.isActive = isActive
                hasActiveButtonInPopup = hasActiveButtonInPopup || isActive
            }
        }

        // The MORE button is highlighted when the active item sits in the popup
        for (i in 0 until navigationBar.childCount) {
            // Every direct child of the bar must be a NavigationBarButton, because the cast throws
            // otherwise.
            val button = navigationBar.getChildAt(i) as NavigationBarButton
            // With buttonName VIDEO placed in the popup, the VIDEO item turns active and MORE is
            // highlighted in the bar. The recorded active name then becomes MORE.
            button.isActive = (button.buttonName == buttonName || hasActiveButtonInPopup &&
                    button.buttonName === NavigationBarButtonName.MORE)
            if (button.isActive) {
                activeNavigationButtonName = button.buttonName
            }
        }
    }

    /**
     * The popup is searched first, so a name that is only in the popup is found without looking up
     * the bar view.
     */
    fun hasNavigationButton(fragment: BaseFragment, buttonName: NavigationBarButtonName): Boolean {
        val popup = navigationBarPopup
        if (popup != null) {
            for (item in popup.items) {
                if (item.name == buttonName) {
                    return true
                }
            }
        }
        val navigationBar = fragment.requireActivity()
            .findViewById<ViewGroup>(R.id.navigation_bar)
        // A missing bar view is treated as having no buttons instead of as an error.
        if (navigationBar != null) {
            for (i in 0 until navigationBar.childCount) {
                val button = navigationBar.getChildAt(i) as NavigationBarButton
                if (button.buttonName == buttonName) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Always true here, and subclasses may override it to hide the bar.
     */
    open val isNavigationBarVisible: Boolean
        get() = true

    fun isNavigationPopupVisible(): Boolean {
        val popup = navigationBarPopup
        // False when the popup has never been created.
        return popup != null && popup.isPopupVisible()
    }

    /**
     * A fun interface, so a lambda can serve as the mapper.
     */
    fun interface AnalyticsNavigationBarButtonNameMapper {
        fun map(name: NavigationBarButtonName): String
    }
}
