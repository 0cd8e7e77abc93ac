/*
 * Zero-argument callback that, when run, passes the stored OpenBookDetails to the message-close
 * handler.
 */
package com.evsanor.dravino.android.mylibrary

import kotlin.Unit

internal class OpenBookDismissAction(
    private val doOnMessageClose: (OpenBookHelper.OpenBookDetails) -> Unit,
    private val openBookDetails: OpenBookHelper.OpenBookDetails
) : () -> Unit {
    override fun invoke() {
        doOnMessageClose(openBookDetails)
    }
}
