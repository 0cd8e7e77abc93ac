/*
 * Pairs a nullable type with nullable content; as a plain class it compares by reference.
 */
package com.jalrevex.jalrevex.data.dto.subscription

class WallElementDTO(
    val type: String?,
    val content: Map<String, String>?
)
