/*
 * Fallback entitlement with UNKNOWN type and no identifiers, so it grants nothing.
 */
package com.jalrevex.jalrevex.domains.entitlements

object Entitlement_UNKNOWN : Entitlement("", AccessType.UNKNOWN, emptyList())
