/*
 * Bridges the library controller to the new-order fragment. A change notice becomes a
 * LibraryControllerChange action on the view model, and opening a newspaper view also finishes the
 * fragment with RESULT_OK. The activity must be a BaseActivity, or construction throws
 * ClassCastException.
 */
package com.evsanor.dravino.android.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.mylibrary.MyLibraryController

class NewOrderFragmentOnResumeController(
    private val fragment: NewOrderFragment,
    activity: FragmentActivity
) : MyLibraryController(activity as BaseActivity) {
    override fun handleChange() {
        fragment.setViewModelAction(NewOrderContract.Action.LibraryControllerChange)
    }

    override fun startNewspaperView(intent: Intent) {
        // The parent starts the view first, so the fragment finishes only after that.
        super.startNewspaperView(intent)
        fragment.finish(Activity.RESULT_OK, null)
    }
}
