package com.cyvinex.s2s.s2sExtension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.reels.player.ReelsViewModel

/**
 * Lifecycle observers that R8 merged under one name; [kind] picks the body, [owner] is what it
 * works on.
 * Kind 4 (app.callbacks3.CallbackLambda kind 16, the reels screen): when the screen stops, the reel
 * on screen is stored (ReelsViewModel.setCurrentIndex saves its url as "reelsIndex"), so the reels
 * open there again.
 */
class c_2(val owner: Any?, val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            4 -> if (event == Lifecycle.Event.ON_STOP) {
                val viewModel = owner as ReelsViewModel
                viewModel.setCurrentIndex(viewModel.uiStateReader.value.currentIndex)
            }
            else -> throw UnsupportedOperationException("c_2 kind $kind")
        }
    }
}
