package com.jalrevex.common_functions.domain.entities.user

import app.content.model2.UserTier

/**
 * What the signed-in user may read and use, built by EntitlementsRepository from the user's zones
 * and cached as JSON in the session preferences. Every field has a default, so the empty value
 * (a failed or missing lookup) grants nothing beyond the lowest tier.
 */
data class UserEntitlements(
    val pdfs: List<String> = emptyList(),
    val allowedSections: List<String> = emptyList(),
    val permissions: List<String> = emptyList(),
    val userLevel: UserTier = UserTier.UNLOGGED,
    val entitlements: List<String> = emptyList(),
    val fetchedAt: Long = System.currentTimeMillis()
) {
    /** A copy older than one hour is refreshed (the entitlements cache time of the older app). */
    fun shouldRefresh(): Boolean = System.currentTimeMillis() - fetchedAt > 60 * 60 * 1000L

    fun canPlayTTS(): Boolean = permissions.contains("tts")

    fun canPlayGames(): Boolean = permissions.contains("games")

    /** Posting in the article comments (Disqus sign-in as a commenter). */
    fun canPostComment(): Boolean = permissions.contains("comments")
}
