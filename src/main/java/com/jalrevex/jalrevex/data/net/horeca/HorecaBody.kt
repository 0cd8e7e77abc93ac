/*
 * Request body for availability and session start; Gson serializes it as idQR and userId.
 */
package com.jalrevex.jalrevex.data.net.horeca

data class HorecaBody (
    val idQR: String,
    val userId: String
    )
