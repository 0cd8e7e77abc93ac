/*
 * Hosts the book reader in a single router fragment that serves as both the main and the dialog
 * router. onCreate wires the router and attaches a detach listener that closes the activity when
 * the back stack empties. It then asks the navigation controller to open the reader fragment with
 * the intent extras. Configuration changes are pushed to every BaseFragment on that back stack.
 */
package com.evsanor.dravino.android.publications.books

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener

class BookReaderActivity: BaseActivity(), NavigationActivity {
    private var mainRouterFragment: RouterFragment? = null

    override fun forcePortraitMode(): Boolean = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        sendConfigurationChanged(mainRouterFragment, newConfig)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated layout uses it.
        applyTheme()

        setContentView(R.layout.activity_book_reader)

        // This must be assigned before the navigation call below, because mainRouter reads this
        // field. If the container holds no RouterFragment, the field stays null.
        mainRouterFragment = findViewById<FragmentContainerView>(R.id.main_fragment_container)
            .getFragment<RouterFragment?>()?.apply {
                addChangeListener(
                    SimpleFragmentListener().apply {
                        // Runs on each fragment detach, and a missing router counts as an empty
                        // back stack.
                        onDetached { _, _ ->
                            // Close the reader once the last fragment is gone
                            if ((mainRouterFragment?.backstackSize ?: 0) == 0)
                                finish()
                        }
                    })
            }
        ServiceLocator.getInstance().navigationController.openBookReaderFragment(mainRouter, intent.extras, null)
    }


    override fun onNavigationActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override val dialogRouter: RouterFragment?
        get() = mainRouterFragment

    override val mainRouter: RouterFragment?
        get() = mainRouterFragment

    private fun sendConfigurationChanged(window: RouterFragment?, newConfig: Configuration) {
        // Fragments that are not BaseFragment are skipped, and a null router sends nothing.
        window?.backstack?.forEach { fragment ->
            if (fragment is BaseFragment) fragment.onConfigurationChanged(newConfig)
        }
    }
}
