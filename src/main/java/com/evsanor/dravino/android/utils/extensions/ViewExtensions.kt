/*
 * View helpers that hide the soft keyboard for a view's window and read the layout direction.
 */
package com.evsanor.dravino.android.utils.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Does nothing when the view or its context is null, or when the service is not an
 * InputMethodManager.
 */
fun View?.hideKeyboard() {
    this?.let {
        (it.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun View.layoutDirection(): Int =
    resources.configuration.layoutDirection
