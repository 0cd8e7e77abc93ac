/*
 * Plain value holder pairing an issue id with its cid and date.
 */
package com.evsanor.dravino.android.core.onboarding.model

import java.util.Date

data class Issue(
    val id: Int,
    val cid: String,
    val date: Date
)
