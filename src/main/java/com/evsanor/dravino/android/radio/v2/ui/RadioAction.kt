/*
 * The radio screen's player commands as a closed set, so a when over RadioAction covers every
 * control. GoToSection carries a section id and SeekTo a target position.
 */
package com.evsanor.dravino.android.radio.v2.ui

/**
 * The player controls of the radio screen, handed to RadioViewModel.processRadioAction.
 */
sealed class RadioAction {
    object PlayClick : RadioAction()
    object PauseClick : RadioAction()
    object PlayNextClick : RadioAction()
    object PlayPrevClick : RadioAction()
    object PlayNextSection : RadioAction()
    object PlayPrevSection : RadioAction()
    object RewindClick : RadioAction()
    object FastForwardClick : RadioAction()
    object SwitchSpeed : RadioAction()
    data class GoToSection(val sectionId: Int) : RadioAction()
    data class SeekTo(val seekTo: Int) : RadioAction()
}
