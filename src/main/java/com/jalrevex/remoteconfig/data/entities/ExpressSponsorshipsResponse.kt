/*
 * Groups three sponsorship entries under the JSON keys express, express_card and express_gracias.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

/**
 * All three entries are non-nullable and have no defaults.
 */
data class ExpressSponsorshipsResponse(
    @SerializedName("express")
    val expressSponsorships: ExpressSponsorships,
    @SerializedName("express_card")
    val expressCardSponsorships: ExpressSponsorships,
    @SerializedName("express_gracias")
    val expressSponsorshipsThanks: ExpressSponsorships,
)
