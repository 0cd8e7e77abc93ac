package app.ui.common

import android.util.Log

/**
 * The audio player's debug log: a player given one reports its progress through [w] (as warnings
 * in the system log).
 */
open class Television {
    companion object {
        @JvmStatic
        fun w(tag: String, message: String) {
            Log.w(tag, message)
        }
    }
}
