/*
 * Grants PDF access for three identifiers, each compared whole, ignoring case.
 */
package com.jalrevex.jalrevex.domains.entitlements

object Entitlement_JalreVexPdf : Entitlement("1397797778977908", AccessType.PDF, listOf("JALREVEX*", "SUPLEMENTO*", "GUIA*"))
