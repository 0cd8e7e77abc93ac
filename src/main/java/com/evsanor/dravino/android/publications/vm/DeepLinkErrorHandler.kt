package com.evsanor.dravino.android.publications.vm

import h70.c_2

internal object DeepLinkErrorHandler : Function1<Throwable, Unit> {
    /**
     * Deep link failures are only passed to c_2.a.e, with nothing else done.
     */
    override fun invoke(error: Throwable) {
        c_2.a.e(error)
    }
}
