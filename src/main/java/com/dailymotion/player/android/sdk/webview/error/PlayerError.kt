/*
 * Holds an error's code, title and message as a data class with value-based equality.
 */
package com.dailymotion.player.android.sdk.webview.error

import com.dailymotion.player.android.sdk.utils.RuntimeAnnotation

@RuntimeAnnotation
data class PlayerError(
    val code: String,
    val title: String,
    val message: String,
)
