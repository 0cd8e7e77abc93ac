/*
 * Holds one preference item from the response, with Gson reading each field from its capitalised
 * key. tipo decides which domain list the item joins.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources.dtos

import com.google.gson.annotations.SerializedName

internal data class PrivacyItemDTO(
    @SerializedName("IdAuto")
    val idAuto: String,
    @SerializedName("Tipo")
    val tipo: String,
    @SerializedName("Nombre")
    val nombre: String,
    @SerializedName("Descripcion")
    val descripcion: String
)
