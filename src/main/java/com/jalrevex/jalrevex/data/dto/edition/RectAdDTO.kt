/*
 * Three mutable Ints with no defaults; each may be null, so readers must handle null.
 */
package com.jalrevex.jalrevex.data.dto.edition

data class RectAdDTO(
    var firstRectAd: Int?,
    var intervalRectAd: Int?,
    var maxRectAd: Int?
)
