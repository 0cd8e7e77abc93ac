// Stand-in for the Dailymotion ads SDK's IMA action base (absent from the tree and the registry): base of the actions the web player asks of IMA.
package com.dailymotion.player.android.sdk.ads.ima

internal abstract class AdAction
