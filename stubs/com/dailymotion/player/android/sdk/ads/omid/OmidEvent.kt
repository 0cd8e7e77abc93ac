// Stand-in for the Dailymotion ads SDK's OMID event base (absent from the tree and the registry): base of the parsed OMID events.
package com.dailymotion.player.android.sdk.ads.omid

internal abstract class OmidEvent
