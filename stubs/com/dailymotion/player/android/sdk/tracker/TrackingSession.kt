// Stand-in for the Dailymotion player SDK's tracking session (absent from the tree and the registry): one per tracking request; it carries nothing the app reads.
package com.dailymotion.player.android.sdk.tracker

internal class TrackingSession
