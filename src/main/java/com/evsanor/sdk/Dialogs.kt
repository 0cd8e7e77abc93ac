/*
 * Bridges the service-chooser dialog to DraviNo.ServiceChooserCallback: showChooseServiceDialog
 * hands the items to DeviceAuthorizationChecker and forwards the picked index to the callback, and
 * notifyChosen calls the callback directly.
 */
package com.evsanor.sdk

import android.content.Context
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker

object Dialogs {
    /** The chooser dialog's choice callback (MultiTaskDispatcher's ServiceChooserCallback). */
    @JvmStatic
    fun notifyChosen(callback: DraviNo.ServiceChooserCallback, index: Int) = callback.onChosen(index)

    @JvmStatic
    fun showChooseServiceDialog(
        context: Context,
        items: Array<String>,
        callback: DraviNo.ServiceChooserCallback,
        ) {
        DeviceAuthorizationChecker.showChooseServiceDialog(context, items) { callback.onChosen(it) }
    }
}
