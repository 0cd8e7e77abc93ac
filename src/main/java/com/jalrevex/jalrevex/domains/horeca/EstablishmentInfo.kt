/*
 * Immutable settings for one establishment, where logo, coordinates and radius may be null.
 */
package com.jalrevex.jalrevex.domains.horeca

data class EstablishmentInfo (
    val barName: String,
    val logo: String?,
    val sessionDuration: Long,
    val latitude: Double?,
    val longitude: Double?,
    val maxDailySessions: Int,
    val availabilityRadius: Double?
)
