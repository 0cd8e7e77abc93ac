package util

import android.os.Handler
import android.os.Looper

/** The main thread's handler, made once, that the connectivity callback posts its changes on. */
object HashUtil {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun mainHandler(): Handler = handler
}
