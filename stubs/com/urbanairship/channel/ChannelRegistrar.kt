// Stand-in for Airship's ChannelRegistrar (the Airship SDK is not served here): no channel is created on a server, so there is no channel id.
package com.urbanairship.channel

class ChannelRegistrar {
    fun channelId(): String? = null
}
