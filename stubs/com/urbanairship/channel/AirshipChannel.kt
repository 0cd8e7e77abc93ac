// Stand-in for Airship's AirshipChannel (the Airship SDK is not served here): keeps the device channel's tags; the channel is never registered with a server.
package com.urbanairship.channel

import com.urbanairship.AirshipConfigOptions
import java.util.concurrent.CopyOnWriteArrayList

class AirshipChannel {
    private val tags = LinkedHashSet<String>()

    /** The channel's registration; nothing is registered here. */
    @JvmField
    val registrar = ChannelRegistrar()

    /** The app's Airship configuration (whether the channel-created broadcast is sent). */
    val configOptions = AirshipConfigOptions()

    /** Told the channel id once the channel exists; no channel is created here. */
    val channelListeners = CopyOnWriteArrayList<AirshipChannelListener>()

    /** A channel setting the app turns on once Airship is ready (obfuscated p; which one is not known from the tree). */
    @JvmField
    var p: Boolean = false

    fun currentTags(): Set<String> = synchronized(tags) { tags.toSet() }

    /** Applies one tag edit: the removals, then the additions. */
    fun applyTagEdits(tagsToAdd: Set<String>, tagsToRemove: Set<String>) = synchronized(tags) {
        tags.removeAll(tagsToRemove)
        tags.addAll(tagsToAdd)
    }

    /** Sends the channel's registration again (after a new push token); nothing is registered here. */
    fun updateRegistration() {}
}
