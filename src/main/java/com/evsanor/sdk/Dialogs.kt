package com.evsanor.sdk

import android.content.Context
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker

object Dialogs {
    @JvmStatic
    fun showChooseServiceDialog(
        context: Context,
        items: Array<String>,
        callback: DraviNo.ServiceChooserCallback,
        ) {
        DeviceAuthorizationChecker.showChooseServiceDialog(context, items) { callback.onChosen(it) }
    }
}
