/*
 * Logs any throwable it receives through Timber and takes no other action.
 */
package com.evsanor.dravino.android.publications.vm

import timber.log.Timber

internal object TrialEligibilityErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
