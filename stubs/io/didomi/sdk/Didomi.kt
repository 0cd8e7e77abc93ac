// Stand-in for the Didomi consent SDK's entry point (io.didomi.sdk:android, not served): one instance, ready at once, that shows no notice, a plain preferences dialog with nothing to choose, and records no consent.
package io.didomi.sdk

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.models.CurrentUserStatus

class Didomi private constructor() {
    private val listeners = mutableListOf<EventListener>()

    /** The user's consent: no purposes and no vendors, as nothing is ever chosen here. */
    val currentUserStatus: CurrentUserStatus
        get() = CurrentUserStatus(emptyMap(), emptyMap())

    /** Kept for the consent events; none is sent, as the consent never changes. */
    fun addEventListener(listener: EventListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    /** Runs [callable] at once: the stand-in has nothing to load. */
    fun onReady(callable: DidomiCallable) {
        callable.call()
    }

    /** Would show the consent notice when it is due; there is no notice here. */
    fun setupUI(activity: FragmentActivity?) {
    }

    /** The consent preferences, as a plain dialog over [activity]: there are no purposes or vendors to choose. */
    fun showPreferences(activity: FragmentActivity?) {
        activity ?: return
        android.app.AlertDialog.Builder(activity)
            .setTitle("Privacy preferences")
            .setMessage("No purposes or vendors ask for consent.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    companion object {
        private val shared by lazy { Didomi() }

        @JvmStatic
        fun getInstance(): Didomi = shared
    }
}
