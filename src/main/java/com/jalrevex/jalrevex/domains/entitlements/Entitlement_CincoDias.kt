package com.jalrevex.jalrevex.domains.entitlements

/**
 * Grants SECTION access for "cincodias.jalrevex.com", compared ignoring case.
 */
object Entitlement_CincoDias : Entitlement("2810938707754442", AccessType.SECTION, listOf("cincodias.jalrevex.com"))
