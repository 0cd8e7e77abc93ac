/*
 * Parcelable record of one device registered to an account, with its last-activity and creation
 * times kept as raw Long values.
 */
package com.evsanor.dravino.android.devicemanagement.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountDevice(
        val activationNumber: String,
        val clientNumber: String,
        val clientName: String,
        val lastActiveAt: Long,
        val createdAt: Long
) : Parcelable
