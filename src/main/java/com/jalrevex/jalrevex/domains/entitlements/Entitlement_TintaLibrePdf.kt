/*
 * Grants PDF access for the single identifier "TINTALIBRE*", ignoring case.
 */
package com.jalrevex.jalrevex.domains.entitlements

object Entitlement_TintaLibrePdf : Entitlement("1159605435637418", AccessType.PDF, listOf("TINTALIBRE*"))
