package app.articles.refresh

import article.model.ArticleData
import article.model.NewsDetailBusiness
import article.model.Social
import app.content.model2.MatchStatus
import velritra.DeferredCallback
import features.FeatureFlags as HeaderOptions
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

/**
 * Refresh de la pantalla de detall d'una notícia.
 *
 * Totes les actualitzacions es llancen alhora i s'esperen juntes; només es tenen en
 * compte els apartats que es mostren en pantalla (segons [HeaderOptions]) i els blocs
 * del body que ho necessiten.
 *
 * `forceRefresh` es passa a la càrrega dels embeds de xarxes socials.
 *
 * Mentre la notícia no s'hagi tornat a carregar i el partit no hagi finalitzat,
 * es refresca el marcador cada minut.
 */
suspend fun CoroutineScope.ArticleRefreshLoop(
    newsDetail: NewsDetailBusiness,
    detailRepository: ArticleRepository,
    callback: DeferredCallback,
    options: HeaderOptions,
    forceRefresh: Boolean
) {
    // Les peticions es llancen totes; les dels apartats que no es mostren no s'esperen
    val listEndPoints = listOfNotNull(
        async { DisqusCountUpdater(newsDetail, detailRepository).update() }
            .takeIf { newsDetail.footer.comments.display && options.activeComments },
        async { ArticleExtraLoader(newsDetail, detailRepository).load() }
            .takeIf { options.activeTts },
        async { SubscriptionLoader(newsDetail, detailRepository).load() },
        async { AuthorLoader(newsDetail, detailRepository).load() },
        async { SingleSectionLoader(newsDetail, detailRepository).load() },
        *newsDetail.body.mapNotNull { block ->
            when (block) {
                is ArticleData -> async { ArticleDataLoader(detailRepository, block).load() }
                is Social -> async { detailRepository.resolveEmbeds(block, forceRefresh) }
                else -> null
            }
        }.toTypedArray()
    )

    // Waits for every launched request, so the callback sees all loads finished. A failing request
    // throws here, and nothing is delivered.
    listEndPoints.awaitAll()

    // Results are delivered only while the repository's lastRefreshTime still equals the one this
    // article was loaded with. Once they differ, this run neither calls back nor polls.
    if (detailRepository.lastRefreshTime == newsDetail.metadata.timestamp) {
        callback.invoke(newsDetail)
    }

    // Mentre el partit no hagi finalitzat, es refresca el marcador cada minut
    while (detailRepository.lastRefreshTime == newsDetail.metadata.timestamp &&
        newsDetail.header.deportLink.let { it != null && it.scoreboard?.status != MatchStatus.FINISHED }
    ) {
        // The first scoreboard reload comes one minute after the initial load. With no deportLink
        // the condition is false, so no polling takes place; a scoreboard not loaded yet is retried.
        delay(1.minutes)
        async {
            newsDetail.header.deportLink?.let { detailRepository.loadScoreboard(it) }
        }.await()
        callback.invoke(newsDetail)
    }
}
