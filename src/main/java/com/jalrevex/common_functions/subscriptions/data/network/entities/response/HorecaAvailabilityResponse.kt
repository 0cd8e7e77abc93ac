/*
 * Holds a network reply with an Int result and establishment details: owner name, optional logo,
 * session duration, daily sessions per user, and optional coordinates and radius.
 */
package com.jalrevex.common_functions.subscriptions.data.network.entities.response

import androidx.annotation.Keep
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse

@Keep
data class HorecaAvailabilityResponse(
    val result: Int,
    val establishmentInfo: EstablishmentInfoResponse,
) : BaseNetworkApiResponse() {
    /**
     * Nested type, reached only through the outer reply's establishmentInfo.
     */
    data class EstablishmentInfoResponse(
        val licenseOwnerName: String,
        val logo: String?,
        val sessionDuration: Long,
        val locationLatitude: Double?,
        val locationLongitude: Double?,
        val numberDailySessionsPerUser: Int,
        val availabilityRadius: Double?,
    )
}
