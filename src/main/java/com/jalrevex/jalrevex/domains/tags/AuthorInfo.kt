/*
 * Immutable value holder for one author's profile data, with a boolean status flag.
 */
package com.jalrevex.jalrevex.domains.tags

data class AuthorInfo(
    val id: String,
    val firstName: String,
    val lastName: String,
    val byline: String,
    val image: String,
    val bio: String,
    val website: String,
    val twitter: String,
    val status: Boolean
)
