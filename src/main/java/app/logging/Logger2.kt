/*
 * Prints each message to standard output, prefixed by the current time to the millisecond and the
 * tag, which prints as null when absent.
 */
package app.logging

import logging.LogLevel as LogTag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Logger2 {

    fun log(message: String, tag: LogTag?) {
        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date())
        println(timestamp + " " + "$tag/DefaultLogger: $message")
    }

}
