/*
 * Runs when a seek bar drag ends. It logs any error message under the Book tag and restarts the
 * toolbar's three-second auto-hide.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder
import logging.AppLog

class SeekBarStopTouchHandler(private val fragment: BookReaderFragment): (Boolean?, Exception?) -> Unit {
    override fun invoke(status: Boolean?, error: Exception?) {
        val logger = AppLog.logger
        logger.tag("Book")
        logger.d(error?.message ?: "")
        // Removing before posting keeps a single auto-hide pending, so repeated drags do not stack
        // hide tasks.
        HandlerHolder.handler.removeCallbacks(fragment.autoHideToolbarRunnable)
        HandlerHolder.handler.postDelayed(fragment.autoHideToolbarRunnable, 3000)
    }
}
