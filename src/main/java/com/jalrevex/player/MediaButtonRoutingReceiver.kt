/*
 * Forwards media button broadcasts to one of two in-app player services by copying the intent and
 * starting the chosen service in the foreground. The choice uses an optional target extra first,
 * then which services ActivityManager reports as running. The target extra is stripped before
 * forwarding.
 */
package com.jalrevex.player

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import playback.PlayerKind

class MediaButtonRoutingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Intents with any other action are ignored.
        if (intent.action != Intent.ACTION_MEDIA_BUTTON) return
        val target = intent.getStringExtra("com.jalrevex.player.EXTRA_TARGET")
        val podcastRunning = isServiceRunning(context, "com.jalrevex.player.PodcastPlayerService")
        val radioRunning = isServiceRunning(context, "com.evsanor.dravino.android.radio.v2.service.RadioService")
        // An explicit target wins; otherwise a running radio service takes the button, else the podcast player
        val route = when {
            target == "podcast" -> PlayerKind.PODCAST
            target == "radio" -> PlayerKind.RADIO
            radioRunning -> PlayerKind.RADIO
            podcastRunning -> PlayerKind.PODCAST
            else -> PlayerKind.PODCAST
        }

        // Copying keeps the original action and extras, including the button's key event, for the
        // receiving service.
        val targetIntent = Intent(intent)
        val targetComponent = when (route) {
            PlayerKind.PODCAST -> ComponentName(context.packageName, "com.jalrevex.player.PodcastPlayerService")
            PlayerKind.RADIO -> ComponentName(context.packageName, "com.evsanor.dravino.android.radio.v2.service.RadioService")
        }
        targetIntent.component = targetComponent
        // The routing extra is removed so the service sees only the original button data.
        targetIntent.removeExtra("com.jalrevex.player.EXTRA_TARGET")
        context.startForegroundService(targetIntent)
    }

    private companion object {
        @JvmStatic
        fun isServiceRunning(context: Context, serviceClassName: String): Boolean {
            // If no ActivityManager is available, the service counts as not running.
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
            // Services are matched by class name alone.
            return am.getRunningServices(Integer.MAX_VALUE).any { it.service.className == serviceClassName }
        }
    }
}
