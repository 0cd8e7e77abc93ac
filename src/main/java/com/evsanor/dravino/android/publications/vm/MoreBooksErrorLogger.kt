/*
 * Logs the error's message under tag BOOK; a null message becomes empty.
 */
package com.evsanor.dravino.android.publications.vm

internal object MoreBooksErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val log = timber.log.Timber
        log.tag("BOOK")
        log.e(error.message.orEmpty())
    }
}
