/*
 * Turns the normalized author name into a JSON id query, which is rebuilt on every read.
 */
package com.jalrevex.common_functions.data.network.entities.request.author

data class AuthorInfoRequest(
    val normalizedName: String
)
{
    val query: String
        get() = """{"id":"$normalizedName"}"""
}
