/*
 * Models access rights as singleton entitlements, each pairing an id, an access type and the
 * identifiers it unlocks. Companion lookups resolve ids against one registry, and grantsAccessTo
 * checks a request.
 */
package com.jalrevex.jalrevex.domains.entitlements

sealed class Entitlement(
    val id: String,
    val accessType: AccessType,
    val accessTo: List<String>,
) {

    enum class AccessType(val value: String) {
        UNKNOWN("unknown"), SECTION("section"), PDF("pdf");

        companion object {
            /**
             * Lowercases the input first, so "PDF" gives PDF; any other text gives UNKNOWN.
             */
            fun valueOf(value: String) =
                when (value.lowercase()) {
                    PDF.value -> PDF
                    SECTION.value -> SECTION
                    else -> UNKNOWN
                }
        }
    }

    /**
     * The identifier must match a whole entry, ignoring case, and the type must match too.
     */
    fun grantsAccessTo(accessIdentifier: String, accessType: AccessType): Boolean =
        this.accessTo.any { it.equals(accessIdentifier, ignoreCase = true) }
                && this.accessType == accessType

    companion object {

        /**
         * An id not in the registry falls back to Entitlement_UNKNOWN.
         */
        fun ofId(id: String): Entitlement =
            allEntitlements
                .find { it.id == id }
                ?: Entitlement_UNKNOWN

        /**
         * Results follow registry order, and ids with no match are dropped.
         */
        fun ofIds(ids: List<String>): List<Entitlement> = allEntitlements.filter { ids.contains(it.id) }

        fun ofIds(vararg ids: String) = ofIds(ids.toList())

        private val allEntitlements =
            listOf(
                Entitlement_UNKNOWN,
                Entitlement_JalreVex,
                Entitlement_JalreVexPdf,
                Entitlement_CincoDias,
                Entitlement_CincoDiasPdf,
                Entitlement_TintaLibrePdf
            )
    }
}
