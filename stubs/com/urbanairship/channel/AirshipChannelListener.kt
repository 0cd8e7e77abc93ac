// Stand-in for Airship's AirshipChannelListener (the Airship SDK is not served here): told the channel id once the channel is created.
package com.urbanairship.channel

fun interface AirshipChannelListener {
    fun onChannelCreated(channelId: String)
}
