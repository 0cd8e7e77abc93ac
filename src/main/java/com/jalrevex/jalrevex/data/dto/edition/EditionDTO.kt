/*
 * Holds one edition record that Gson reads from JSON and Room stores as a row.
 */
package com.jalrevex.jalrevex.data.dto.edition

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * JSON keys iso639-1 and ts fill language and timestamp.
 */
@Entity(tableName = "Editions")
data class EditionDTO(
    @PrimaryKey var id: String,
    var name: String,
    var url: String? = "",
    var analytics: String,
    var idCAPI: String,
    @SerializedName("iso639-1")
    var language: String,
    @SerializedName("ts")
    var timestamp: Long,
    var arcSite: String,
    var subOrigin: String
)
