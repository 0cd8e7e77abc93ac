/*
 * A one-shot event: take returns it the first time, then null forever.
 */
package com.evsanor.dravino.android.core

open class ActionEvent {
    var isHandled = false
        private set

    fun take(): ActionEvent? {
        if (isHandled) {
            return null
        }

        isHandled = true
        return this
    }
}
