// Stand-in for Airship's ChannelRegistrationPayload (the Airship SDK is not served here): only its type is named (the channel-creation log message).
package com.urbanairship.channel

class ChannelRegistrationPayload
