package com.evsanor.dravino.android.publications.vm

import h70.c_2

internal object TrialEligibilityErrorHandler : Function1<Throwable, Unit> {
    /**
     * The error is only passed on to c_2.a.e, with no other handling.
     */
    override fun invoke(error: Throwable) {
        c_2.a.e(error)
    }
}
