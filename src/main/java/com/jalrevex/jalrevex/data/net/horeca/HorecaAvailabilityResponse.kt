/*
 * Parsed availability reply: an integer result plus establishment details.
 */
package com.jalrevex.jalrevex.data.net.horeca

import com.jalrevex.jalrevex.data.dto.EstablishmentInfoDTO

data class HorecaAvailabilityResponse(
    val result: Int,
    val establishmentInfo: EstablishmentInfoDTO
)
