/*
 * Copies plain text to the system clipboard, optionally confirming with a short toast; a null
 * context makes both functions return without doing anything.
 */
package com.evsanor.dravino.android.core.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

fun copyTextToClipboard(context: Context?,
                        label: String = "",
                        text: String) {
    context ?: return
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
}

fun copyTextToClipboardWithToast(context: Context?,
                                 label: String = "",
                                 text: String,
                                 toastMessage: String) {
    context ?: return
    copyTextToClipboard(context, label, text)
    // The toast shows after the copy call returns, using toastMessage as given.
    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
}
