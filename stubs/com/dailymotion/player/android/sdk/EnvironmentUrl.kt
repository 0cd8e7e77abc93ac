// Stand-in for the Dailymotion player SDK's EnvironmentUrl (absent from the tree and the registry): the host the web player page is loaded from.
package com.dailymotion.player.android.sdk

internal class EnvironmentUrl(val url: String)
