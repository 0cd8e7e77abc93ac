/*
 * Groups the three sponsorship entries returned under the "express", "express_card" and
 * "express_gracias" keys, each nullable.
 */
package com.jalrevex.express.data.network.entities.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExpressSponsorshipsResponse(
    @SerializedName("express") val expressSponsorshipsHead: ExpressSponsorships?,
    @SerializedName("express_card") val expressAdsCardSponsorships: ExpressSponsorships?,
    @SerializedName("express_gracias") val expressSponsorshipsTail: ExpressSponsorships?
)
