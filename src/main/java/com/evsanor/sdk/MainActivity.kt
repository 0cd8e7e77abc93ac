/*
 * Hosts two router fragments: a main router for screens and a dialog router whose root is always
 * an EmptyFragment, so dialogs stack above that root. onCreate must run setupRouters before
 * anything reads the lateinit routers. After that it seeds a start screen and configures the
 * navigation bar. Back presses and activity results go to the dialog router's top when a real
 * dialog is above the root, and otherwise to the main router's top. A listener on the dialog
 * router finishes the activity once the last dialog detaches and the main stack is empty.
 */
package com.evsanor.sdk

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.EmptyFragment
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.view.utils.setMargin

class MainActivity : BaseActivity(), NavigationActivity {
    private lateinit var dialogRouterFragment: RouterFragment
    private lateinit var routerFragment: RouterFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme()
        setContentView(R.layout.sdk_main)
        setupRouters()
        // Seeds a start screen only when the main stack is empty and the dialog stack holds at
        // most its root, so stacks that already hold fragments are kept.
        if (routerFragment.backstackSize == 0 && dialogRouterFragment.backstackSize <= 1) {
            addStartFragment()
        }
        navbarController.setupNavigationBar(routerFragment, dialogRouterFragment, this, getNavigationBar())
        if (navbarController.isNavigationBarVisible) {
            setNavigationBarVisibility(View.VISIBLE)
        } else {
            // With the bar hidden, the main container's bottom margin is set to 0.
            val fragmentContainer = findViewById<View>(R.id.fragment_container_view)
            fragmentContainer?.setMargin(bottom = 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dispatches to the current top fragment before super, so a visible dialog receives
        // results ahead of the main screen.
        getTopFragment()?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("")
    override fun onBackPressed() {
        // The dialog router gets the first chance only while a real dialog is shown. If it does
        // not consume the press, the main router is tried, and the default behaviour runs only
        // when neither handles it.
        if (!(hasVisibleDialog() && dialogRouterFragment.handleBack()) &&
            !routerFragment.handleBack()
        ) {
            super.onBackPressed()
        }
    }

    private fun addStartFragment() {
        val navigationController = ServiceLocator.getInstance().navigationController
        // A DeepLinkItem in the "openDeeplink" extra opens its target using both routers. Without
        // it, the local store is opened on the main router.
        val uri = intent.getParcelableExtra<DeepLinkItem?>("openDeeplink")
        if (uri != null) {
            navigationController.openFragment(routerFragment, dialogRouterFragment, uri)
        } else {
            navigationController.openLocalStore(routerFragment)
        }
    }

    private fun getDialogContainer(): FragmentContainerView {
        return findViewById<View>(R.id.dialog_fragment_container) as FragmentContainerView
    }

    private fun getMainContainer(): FragmentContainerView {
        return findViewById<View>(R.id.fragment_container_view) as FragmentContainerView
    }

    private val navbarController: NavigationBarController
        private get() = ServiceLocator.getInstance().navBarController

    private fun getNavigationBar(): ViewGroup {
        return findViewById<View>(R.id.navigation_bar) as ViewGroup
    }

    private fun getTopFragment(): BaseFragment? {
        if (hasVisibleDialog()) {
            // If the top dialog entry is not a BaseFragment, the method falls through and returns
            // null.
            val controller = dialogRouterFragment.backstack[dialogRouterFragment.backstackSize - 1]
            if (controller is BaseFragment) {
                return controller as BaseFragment
            }
        } else {
            return getTopNonDialogController()
        }
        return null
    }

    private fun getTopNonDialogController(): BaseFragment? {
        val backStackSize = routerFragment.backstackSize
        val baseFragment: BaseFragment?
        if (backStackSize > 0) {
            baseFragment = routerFragment.backstack[backStackSize - 1] as BaseFragment
        } else {
            baseFragment = null
        }
        return baseFragment
    }

    private fun hasVisibleDialog(): Boolean {
        // Greater than 1 because index 0 is the EmptyFragment root placed in setupRouters.
        return dialogRouterFragment.backstackSize > 1
    }

    private fun setNavigationBarVisibility(visibility: Int) {
        val container = findViewById<View>(R.id.navigation_bar_container) as ViewGroup
        container.visibility = visibility
    }

    private fun setupRouters() {
        routerFragment = getMainContainer().getFragment()
        dialogRouterFragment = getDialogContainer().getFragment()
        // Guarantees the EmptyFragment root that hasVisibleDialog and the size checks in onCreate
        // count on.
        if (!dialogRouterFragment.isNotEmpty()) {
            dialogRouterFragment.setRoot(EmptyFragment())
        }
        dialogRouterFragment.addChangeListener(
            SimpleFragmentListener().apply {
                // Runs after a dialog detaches. When only the root remains, an empty main stack
                // ends the activity. Otherwise the top main fragment is told it is visible again.
                onDetached { _, _ ->
                    if (!hasVisibleDialog()) {
                        if (routerFragment.backstackSize == 0) {
                            finish()
                        } else {
                            getTopNonDialogController()?.onBecomeTopVisible()
                        }
                    }
                }
            }
        )
    }

    override fun getMainRouter(): RouterFragment? {
        // The isInitialized guard returns null instead of throwing when a caller asks before
        // setupRouters has run.
        return if (this::routerFragment.isInitialized) routerFragment else null
    }

    override fun getDialogRouter(): RouterFragment? {
        return if (this::dialogRouterFragment.isInitialized) dialogRouterFragment else null
    }

    /**
     * Reuses onActivityResult so navigation results follow the same top-fragment routing.
     */
    override fun onNavigationActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        onActivityResult(requestCode, resultCode, data)
}
