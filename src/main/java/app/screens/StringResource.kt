package app.screens

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

@Composable
fun getStringResource(@StringRes id: kotlin.Int): String {
    // Read so the string is resolved again when the configuration changes
    LocalConfiguration.current
    return LocalContext.current.resources.getString(id)
}

/** The string [id] with [strArr] put into its format placeholders, in order. */
@Composable
fun getFormattedString(@StringRes id: kotlin.Int, strArr: Array<out Any>): String {
    // Read so the string is resolved again when the configuration changes
    LocalConfiguration.current
    return LocalContext.current.resources.getString(id, *strArr)
}
