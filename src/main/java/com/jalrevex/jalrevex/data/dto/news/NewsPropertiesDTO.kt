/*
 * Room entity of nullable boolean flags, plus a numberAuthorsShow string that defaults to empty.
 */
package com.jalrevex.jalrevex.data.dto.news

import androidx.room.Entity

@Entity
data class NewsPropertiesDTO(
    var noAppVersion: Boolean?,
    var sponsorship: Boolean?,
    var italicsTitle: Boolean?,
    var numberAuthorsShow: String = "",
    var hideAds: Boolean?
)
