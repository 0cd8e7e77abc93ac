package article.model

import app.content.model2.ScoreboardBusiness

/**
 * The sports match an article is related to: uri is the match path, matchId its last segment;
 * scoreboard is filled in and refreshed while the article is shown.
 */
data class DeportLink(
    val uri: String
) {
    internal var scoreboard: ScoreboardBusiness? = null

    val matchId: String
        get() = uri.trimEnd('/').substringAfterLast('/')
}
