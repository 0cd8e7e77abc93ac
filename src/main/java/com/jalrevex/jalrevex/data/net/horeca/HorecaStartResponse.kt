/*
 * Parsed start-session reply: a data string and a session id, the kind of id that endSession
 * takes.
 */
package com.jalrevex.jalrevex.data.net.horeca

data class HorecaStartResponse(
    val data: String,
    val sessionId: String
)
