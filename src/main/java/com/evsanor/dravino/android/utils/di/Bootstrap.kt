package com.evsanor.dravino.android.utils.di

import android.content.Context
import com.evsanor.dravino.android.utils.misc.Extensions

/**
 * The first step of ServiceLocator's start: the kit's helpers get the application context before
 * AppConfiguration.init reads the locale through Extensions.appContext.
 */
fun init(context: Context) {
    Extensions.appContext = context.applicationContext ?: context
}
