/*
 * Returns a context with the light, dark-action-bar theme only when the app configuration reports
 * isSmartEdition. Otherwise the caller's context comes back unchanged.
 */
package com.evsanor.dravino.android.core.utils

import android.content.Context
import android.view.ContextThemeWrapper
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator

class ThemeHelper {

    fun wrappedContextLightDarkActionBarIfNeeded(context: Context): Context {
        return if (ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition) {
            ContextThemeWrapper(context, R.style.Theme_Dravino_Light_DarkActionBar)
        } else {
            context
        }
    }
}
