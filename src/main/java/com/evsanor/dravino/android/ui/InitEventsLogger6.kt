/*
 * An error callback that logs the given throwable through Timber at error level.
 */
package com.evsanor.dravino.android.ui

import timber.log.Timber

internal object InitEventsLogger6 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
