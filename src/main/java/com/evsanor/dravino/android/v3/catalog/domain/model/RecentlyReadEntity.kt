/*
 * Pairs a cid with a nullable read date and nullable width and height.
 */
package com.evsanor.dravino.android.v3.catalog.domain.model

import java.util.Date

data class RecentlyReadEntity(
    val cid: String,
    val date: Date?,
    val width: Int?,
    val height: Int?
)
