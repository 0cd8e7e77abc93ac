package com.evsanor.dravino.android.ui

import h70.c_2

/**
 * Forwards each throwable to c_2.a.e; nothing is rethrown.
 */
internal object FavoritesChangedErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        c_2.a.e(error)
    }
}
