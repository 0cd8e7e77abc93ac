/*
 * Chooses a Material colour scheme for the SDK screens from the dark flag and the dynamic-colour
 * switch, then wraps the content in it.
 */
package com.nordetor.prisauseraccountsdk.main.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import android.os.Build

/**
 * Material theme around the SDK screens; their own colours come from the login_sdk_* resources.
 * Dynamic colours need Android 12.
 */
@Composable
fun SdkUserAccountTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic colours win only when asked for and running on API 31 or later; otherwise, even
        // with dynamicColor true, the default dark or light scheme is used.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> darkColorScheme()
        else -> lightColorScheme()
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
