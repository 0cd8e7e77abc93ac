/*
 * Display form of an account device: the last-active time is a Date, and a flag marks whether this
 * is the current device.
 */
package com.evsanor.dravino.android.devicemanagement.model

import java.util.Date

data class UiAccountDevice(
        val activationNumber: String,
        val clientNumber: String,
        val clientName: String,
        val lastActiveAt: Date,
        val isCurrentDevice: Boolean
)
