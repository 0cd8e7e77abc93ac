/*
 * Checks whether a string map marks its owner as meant for Android, by a case-insensitive match on
 * one key's value.
 */
package com.evsanor.dravino.android.util

private const val ANDROID_TARGET_KEY = "targeted_device"
private const val ANDROID_TARGET_VALUE = "android"

/**
 * A null map or a missing key gives false.
 */
fun isForTargetDevice(extras: Map<String, String>?) = extras?.getOrDefault(ANDROID_TARGET_KEY, "")
    ?.let { ANDROID_TARGET_VALUE.equals(it, true) } ?: false

/** [isForTargetDevice] of these card extras. */
@JvmName("isExtrasForTargetDevice")
fun Map<String, String>?.isForTargetDevice() = isForTargetDevice(this)
