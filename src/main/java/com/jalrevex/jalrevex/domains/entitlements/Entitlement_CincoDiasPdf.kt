/*
 * Grants PDF access for the single identifier "CINCODIAS*", ignoring case.
 */
package com.jalrevex.jalrevex.domains.entitlements

object Entitlement_CincoDiasPdf : Entitlement("4313839109556445", AccessType.PDF, listOf("CINCODIAS*"))
