/*
 * Shows the library screen as a details page, where navigating up pops this fragment off its
 * router's back stack.
 */
package com.evsanor.dravino.android.fragment

import android.os.Bundle

class MyLibraryFragmentDetails :MyLibraryFragment() {

    companion object {
        fun newInstance(args: Bundle?) = MyLibraryFragmentDetails()
            .also { it.arguments = args }
    }

    override fun onNavigateUp() {
        routerFragment?.popBackStack()
    }

}
