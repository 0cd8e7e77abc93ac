package com.evsanor.dravino.android.core

import android.os.Handler
import android.os.Looper

/**
 * The shared handler of the main thread. ServiceLocator calls [init] while it starts, which may
 * run off the main thread, so the handler is bound to the main looper explicitly.
 */
object HandlerHolder {

    @JvmStatic
    lateinit var handler: Handler
        private set

    @JvmStatic
    fun init() {
        handler = Handler(Looper.getMainLooper())
    }
}
