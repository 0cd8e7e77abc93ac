package com.jalrevex.jalrevex.domains.section

/** A key moment of a live story: its headline, id and publication time (ms). */
data class KeyMoment(
    val title: String?,
    val id: String?,
    val publishDate: Long,
)
