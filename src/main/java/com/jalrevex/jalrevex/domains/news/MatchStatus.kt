/*
 * Sport-independent match phases that the shared status codes map onto.
 */
package com.jalrevex.jalrevex.domains.news

enum class MatchStatus {
    UNSTARTED,
    FINISHED,
    SUSPENDED,
    POSPONED,
    CANCELLED
}
