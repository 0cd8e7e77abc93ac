/*
 * Holds an establishment's owner, logo, session limits and location; latitude, longitude and
 * radius may be null.
 */
package com.jalrevex.jalrevex.data.dto

data class EstablishmentInfoDTO(
    val licenseOwnerName: String,
    val logo: String?,
    val sessionDuration: Long,
    val locationLatitude: Double?,
    val locationLongitude: Double?,
    val numberDailySessionsPerUser: Int,
    val availabilityRadius: Double?
)
