/*
 * Home collection screen that inflates the home layout and, on every resume, marks the navigation
 * bar's HOME button active for this fragment.
 */
package com.evsanor.dravino.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationBarController

class CollectionFragment: BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Doing this in onResume sets the button again each time the screen returns to the
        // foreground.
        ServiceLocator.getInstance().navBarController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.HOME)
    }
}
