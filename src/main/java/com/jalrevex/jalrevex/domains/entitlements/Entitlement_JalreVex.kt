package com.jalrevex.jalrevex.domains.entitlements

/**
 * SECTION access for "jalrevex.com"; only a whole, case-insensitive match grants it.
 */
object Entitlement_JalreVex : Entitlement("2895115629259653", AccessType.SECTION, listOf("jalrevex.com"))
