/*
 * Error callback that only logs the given throwable through Timber.
 */
package com.evsanor.dravino.android.publications.vm

import timber.log.Timber

internal object DeepLinkErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
