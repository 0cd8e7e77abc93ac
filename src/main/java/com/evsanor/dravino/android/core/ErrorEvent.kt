package com.evsanor.dravino.android.core

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * A one-shot dialog description; take() keeps it from being handled twice.
 */
data class ErrorEvent(
    val title: String,
    val message: String,
    val positiveAction: ErrorAction,
    val negativeAction: ErrorAction
) : ActionEvent()

/** Shows the event as a dialog whose two buttons run its actions; nothing without an activity. */
fun ErrorEvent.showDialog(activity: Activity?) {
    activity ?: return
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveAction.name) { _, _ -> positiveAction.callback?.run() }
        .setNegativeButton(negativeAction.name) { _, _ -> negativeAction.callback?.run() }
        .show()
}
