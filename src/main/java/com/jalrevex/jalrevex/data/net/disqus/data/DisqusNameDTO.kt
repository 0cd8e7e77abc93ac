/*
 * Holds a user's first and last names as non-null strings.
 */
package com.jalrevex.jalrevex.data.net.disqus.data

data class DisqusNameDTO(
    val firstName: String,
    val lastName: String
)
