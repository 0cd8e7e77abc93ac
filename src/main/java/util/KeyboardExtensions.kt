package util

import android.view.View
import com.evsanor.dravino.android.utils.extensions.hideKeyboard as hideSoftKeyboard

/** Hides the soft keyboard of the window this view is in (the kit's helper does it). */
fun View.hideKeyboard() = hideSoftKeyboard()
