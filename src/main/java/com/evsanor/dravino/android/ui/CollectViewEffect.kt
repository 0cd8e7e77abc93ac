/*
 * Forwards each effect the order screen receives straight to the fragment's effect handler.
 */
package com.evsanor.dravino.android.ui

internal fun NewOrderFragment.collectViewEffect(viewEffect: NewOrderContract.Effect) {
    processViewEffect(viewEffect)
}
