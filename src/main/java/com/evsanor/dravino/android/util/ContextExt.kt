package com.evsanor.dravino.android.util

import android.content.Context
import android.content.res.Configuration

/** True if the context is in night mode. False otherwise. */
val Context.isDarkMode: Boolean
    get() {
        // Only the night bits of uiMode are compared; any unexpected value counts as not dark.
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }
