package com.jalrevex.jalrevex.domains.news

/** A place a story is filed from, as shown beside its authors. */
data class Location(
    val id: String,
    val name: String,
)
