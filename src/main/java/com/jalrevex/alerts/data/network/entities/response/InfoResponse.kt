/*
 * Optional author, tag and topic entries, all sharing the TagTypeResponse shape.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class InfoResponse(
    val author: TagTypeResponse?,
    val tag: TagTypeResponse?,
    val topic: TagTypeResponse?
)
