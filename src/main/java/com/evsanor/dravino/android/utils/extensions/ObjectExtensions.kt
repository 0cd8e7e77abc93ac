package com.evsanor.dravino.android.utils.extensions

/** Object.wait for Kotlin, whose Any has no monitor methods; the caller holds the monitor. */
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun Any.wait(timeoutMillis: Long) = (this as Object).wait(timeoutMillis)
