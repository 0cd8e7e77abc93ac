/*
 * Holds one process-wide current transition, starting at LeftRight. The nav handlers set it before
 * navigating, and getCurrentTransition reads it back.
 */
package app.navigation2

import app.animation.TransitionType

object TransitionState {
    // Private variable to store the current transition
    private var currentTransition: SlideTransition = SlideTransition.LeftRight
    fun getCurrentTransition(): SlideTransition {
        return currentTransition
    }

    fun setCurrentTransition(transition: SlideTransition) {
        currentTransition = transition
    }

    /**
     * Maps each TransitionType onto the SlideTransition of the same name. The when has no else, so
     * a new TransitionType constant fails to compile here until it is mapped.
     */
    fun toTransition(enum: TransitionType): SlideTransition {
        return when (enum) {
            TransitionType.LeftRight -> SlideTransition.LeftRight
            TransitionType.RightLeft -> SlideTransition.RightLeft
            TransitionType.DownTop -> SlideTransition.DownTop
            TransitionType.TopDown -> SlideTransition.TopDown
            TransitionType.Fade -> SlideTransition.Fade
            TransitionType.ModalIn -> SlideTransition.ModalIn
            TransitionType.ModalOut -> SlideTransition.ModalOut
        }
    }
}
