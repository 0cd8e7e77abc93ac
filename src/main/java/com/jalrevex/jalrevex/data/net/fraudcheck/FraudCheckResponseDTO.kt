/*
 * Gson target for a fraud-check reply. Both flags are nullable because a field absent from the
 * JSON stays null.
 */
package com.jalrevex.jalrevex.data.net.fraudcheck

import com.google.gson.annotations.SerializedName

data class FraudCheckResponseDTO(
        @SerializedName("pause")
        val pause: Boolean?,
        @SerializedName("block")
        val block: Boolean?
)
