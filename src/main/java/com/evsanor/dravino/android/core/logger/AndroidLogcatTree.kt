/*
 * Sends Timber output to logcat. When full-request logging is on, long messages are cut at line
 * breaks and at every MAX_LOG_LENGTH characters, and each piece is written as its own logcat
 * entry.
 */
package com.evsanor.dravino.android.core.logger

import android.util.Log
import timber.log.Timber
import kotlin.math.min

class AndroidLogcatTree(private val logFullRequests: Boolean) : Timber.DebugTree() {
    private fun outputMessage(priority: Int, tag: String, message: String) {
        // ASSERT goes through Log.wtf. Every other priority is written with Log.println.
        if (priority == Log.ASSERT) {
            Log.wtf(tag, message)
        } else {
            Log.println(priority, tag, message)
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!logFullRequests || message.length < MAX_LOG_LENGTH) {
            outputMessage(priority, tag ?: "Unknown tag", message)
            return
        }

        // Split at line breaks, then cut each line into chunks of at most MAX_LOG_LENGTH
        var i = 0
        val length = message.length
        while (i < length) {
            var newline = message.indexOf('\n', i)
            // Without a further newline the segment runs to the end. For example, 9000 characters
            // with no breaks yields parts 0-4000, 4000-8000 and 8000-9000.
            newline = if (newline != -1) newline else length
            do {
                val end = min(newline, i + MAX_LOG_LENGTH)
                val part = message.substring(i, end)
                outputMessage(priority, tag ?: "Unknown tag", part)
                i = end
            } while (i < newline)
            // Steps past the newline itself. An empty line still emits one empty part, because the
            // do-while body runs once.
            i++
        }
    }

    companion object {
        private const val MAX_LOG_LENGTH = 4000
    }
}
