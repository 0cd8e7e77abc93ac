/*
 * Holds the holder entry from Titulares. Field order matters because transformHeadlines
 * destructures it by position.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources.dtos

import com.google.gson.annotations.SerializedName

internal data class PrivacyTitleItemDTO(
    @SerializedName("IdAuto")
    val idAuto: String,
    @SerializedName("Tipo")
    val tipo: String,
    @SerializedName("Nombre")
    val nombre: String,
)
