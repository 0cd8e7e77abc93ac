package com.evsanor.dravino.android.util

import android.content.Context

/** The call form of Context.isDarkMode: whether the context is in night mode. */
fun isDarkMode(context: Context): Boolean = context.isDarkMode
