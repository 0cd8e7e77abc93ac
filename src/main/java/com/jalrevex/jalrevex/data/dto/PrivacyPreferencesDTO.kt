package com.jalrevex.jalrevex.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The privacy preferences document of the Proser service (RestApi.getPrivacyPreferences): the
 * consent/opposition items ("Preferencias") and the headline item ("Titulares"), the same answer
 * the account SDK reads for its own privacy screen.
 */
data class PrivacyPreferencesDTO(
    @SerializedName("Preferencias")
    val preferencias: List<PrivacyItemDTO>,
    @SerializedName("Titulares")
    val titulares: PrivacyTitleItemDTO
) {
    data class PrivacyItemDTO(
        @SerializedName("IdAuto")
        val idAuto: String,
        @SerializedName("Tipo")
        val tipo: String,
        @SerializedName("Nombre")
        val nombre: String,
        @SerializedName("Descripcion")
        val descripcion: String
    )

    data class PrivacyTitleItemDTO(
        @SerializedName("IdAuto")
        val idAuto: String,
        @SerializedName("Tipo")
        val tipo: String,
        @SerializedName("Nombre")
        val nombre: String
    )
}
