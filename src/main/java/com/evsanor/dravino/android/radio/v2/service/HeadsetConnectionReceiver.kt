package com.evsanor.dravino.android.radio.v2.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

/**
 * Hears the audio output becoming noisy (headphones unplugged) and runs [onBecomingNoisy];
 * MediaSessionConnector registers it for ACTION_AUDIO_BECOMING_NOISY and pauses the radio there.
 */
class HeadsetConnectionReceiver(private val onBecomingNoisy: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            onBecomingNoisy()
        }
    }
}
