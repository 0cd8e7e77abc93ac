package com.evsanor.dravino.android.radio.v2.ui

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits two seconds, then fades the view out on the main thread.
suspend fun sectionChangeDelay(view: View) {
    delay(2_000L)
    // ObjectAnimator must start on a Looper thread, so the fade is switched to Main.
    withContext(Dispatchers.Main) {
        fadeOutView(view)
    }
}
