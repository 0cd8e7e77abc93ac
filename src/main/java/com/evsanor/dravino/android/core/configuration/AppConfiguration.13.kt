/*
 * Lists channel feed access modes, giving the parsing companion Free as default and a lambda
 * returning all modes.
 */
package com.evsanor.dravino.android.core.configuration


class AppConfiguration
{
    enum class ChannelFeedAccessMode(): Parsable<ChannelFeedAccessMode>
    {
        Free,
        LogInToRead,
        Paywall,
        None;

        companion object : ParsableCompanion<ChannelFeedAccessMode>() {
            override val default: ChannelFeedAccessMode = Free
            /**
             * Each call returns a fresh array of the four modes.
             */
            override val values : () -> Array<ChannelFeedAccessMode> = {
                ChannelFeedAccessMode.values()
            }
        }
    }
}
