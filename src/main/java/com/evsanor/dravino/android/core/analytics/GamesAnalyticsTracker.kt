/*
 * Declares one tracking call for playing a game, identified by slug, title, issue id and category
 * id.
 */
package com.evsanor.dravino.android.core.analytics

interface GamesAnalyticsTracker {

    fun PR_GAME_PLAY(gameSlug: String, gameTitle: String, issueId: Int, categoryId: Int)

}
