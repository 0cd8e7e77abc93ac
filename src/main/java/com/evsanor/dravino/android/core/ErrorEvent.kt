package com.evsanor.dravino.android.core

/**
 * A one-shot dialog description; take() keeps it from being handled twice.
 */
data class ErrorEvent(
    val title: String,
    val message: String,
    val positiveAction: ErrorAction,
    val negativeAction: ErrorAction
) : ActionEvent()
