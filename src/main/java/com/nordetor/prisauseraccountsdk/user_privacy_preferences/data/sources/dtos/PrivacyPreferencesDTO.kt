/*
 * Holds the response body: the preference items and the single holder entry, which Gson reads from
 * Preferencias and Titulares.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources.dtos

import com.google.gson.annotations.SerializedName

internal data class PrivacyPreferencesDTO(
    @SerializedName("Preferencias")
    val preferencias: List<PrivacyItemDTO>,
    @SerializedName("Titulares")
    val titulares: PrivacyTitleItemDTO
)
