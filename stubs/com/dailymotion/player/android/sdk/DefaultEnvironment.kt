// Stand-in for the Dailymotion player SDK's DefaultEnvironment (absent from the tree and the registry): the player host used unless one is set.
package com.dailymotion.player.android.sdk

internal object DefaultEnvironment {
    val defaultUrl = EnvironmentUrl("https://geo.dailymotion.com")
}
