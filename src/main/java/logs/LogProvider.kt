package logs

import android.util.Log

/** The log the connectivity monitor writes to: the device log, at debug level. */
object LogProvider {
    @JvmStatic
    fun get(): LogProvider = this

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
