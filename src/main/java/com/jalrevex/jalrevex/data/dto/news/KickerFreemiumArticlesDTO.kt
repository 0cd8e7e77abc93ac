/*
 * Room entity pairing an image string with a string-to-string text map; both fields can be
 * reassigned.
 */
package com.jalrevex.jalrevex.data.dto.news

import androidx.room.Entity

@Entity
data class KickerFreemiumArticlesDTO(
     var image: String,
     var text: Map<String, String>,
)
