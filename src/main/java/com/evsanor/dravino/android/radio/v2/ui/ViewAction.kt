/*
 * Closed set of actions a view sends; the ones without data are singletons, while the rest are
 * plain classes compared by identity, not content.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

sealed interface ViewAction {
    object ClearMediaSession : ViewAction
    object LicensePurchased : ViewAction
    class InitPdfController(val cid: String, val date: String) :
        ViewAction

    class SendCommand(val command: String) : ViewAction
    class Init(val lifecycleOwner: LifecycleOwner, val args: Bundle) :
        ViewAction
}
