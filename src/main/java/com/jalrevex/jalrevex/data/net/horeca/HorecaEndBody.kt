/*
 * Request body for ending a session, serialized by Gson as one sessionId field.
 */
package com.jalrevex.jalrevex.data.net.horeca

data class HorecaEndBody (
    val sessionId: String
    )
