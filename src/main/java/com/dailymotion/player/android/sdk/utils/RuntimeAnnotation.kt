package com.dailymotion.player.android.sdk.utils

/**
 * Marker annotation retained at runtime.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeAnnotation
