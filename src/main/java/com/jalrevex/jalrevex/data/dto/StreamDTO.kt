/*
 * Describes a stream by its uri plus nullable duration, height and width.
 */
package com.jalrevex.jalrevex.data.dto

import androidx.room.PrimaryKey

data class StreamDTO(

    @PrimaryKey
    val uri: String = "",

    val duration: Long?,

    val height: Int?,

    val width: Int?
)
