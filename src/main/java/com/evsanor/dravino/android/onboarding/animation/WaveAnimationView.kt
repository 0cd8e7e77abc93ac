package com.evsanor.dravino.android.onboarding.animation

import android.animation.Animator

/**
 * A view in a wave animation that wants to see the animator made for it (WaveAnimationBuilder hands it
 * over before the animator joins the set), e.g. to add its own listeners.
 */
interface WaveAnimationView {
    fun onAnimatorCreated(animator: Animator)
}
