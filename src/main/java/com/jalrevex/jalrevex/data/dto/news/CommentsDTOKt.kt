/*
 * Decides whether a possibly null comments record is closed.
 */
@file:JvmName("CommentsDTOKt")

package com.jalrevex.jalrevex.data.dto.news

// closeDate is in seconds
val CommentsDTO?.isClosed get() = this?.closeDate?.run {
    // A zero or negative close date counts as open. For example, 1000 seconds becomes 1,000,000
    // ms, which is long past.
    if (this > 0 && this * 1000 < System.currentTimeMillis()) {
        true
    } else false
} ?: false
