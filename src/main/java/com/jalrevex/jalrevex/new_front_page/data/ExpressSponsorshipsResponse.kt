/*
 * Gson model that groups three sponsorship banners, each read from its own JSON key: express,
 * express_card and express_gracias.
 */
package com.jalrevex.jalrevex.new_front_page.data

import com.google.gson.annotations.SerializedName

data class ExpressSponsorshipsResponse(
    @SerializedName("express") val expressSponsorships: ExpressSponsorships,
    @SerializedName("express_card") val expressCardSponsorships: ExpressSponsorships,
    @SerializedName("express_gracias") val expressSponsorshipsThanks: ExpressSponsorships,
)
