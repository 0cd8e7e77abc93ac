package com.evsanor.dravino.android.settings.ui.fragment.all

/**
 * True shows a non-cancelable progress dialog; false hides it.
 */
internal fun SettingsAllFragment.showLoadingState(isLoading: Boolean) {
    if (isLoading) {
        // The message keeps its default; the dialog is not cancelable.
        showProgressDialog(canBeCanceled = false)
    } else {
        hideProgressDialog()
    }
}
