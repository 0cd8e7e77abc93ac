/*
 * Marker annotation retained at runtime, so reflection can detect it.
 */
package com.dailymotion.player.android.sdk.ads.utils

@Retention(AnnotationRetention.RUNTIME)
internal annotation class RuntimeRetained
