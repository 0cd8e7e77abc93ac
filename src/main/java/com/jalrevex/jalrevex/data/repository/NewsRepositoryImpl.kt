/*
 * Serves news details, scoreboards, podcast audio details and Eskup live feeds, with most results
 * returned as RxJava Observables and audio details through a suspend call. Article requests first
 * pass the edition's menu paths to RepositoryUtils.correctEndpoint. Internal articles are then
 * read from the disk store, or from the cloud store when the disk copy has expired. External
 * articles are found inside the section's DTO. Both kinds of article are mapped to NewsDetail by
 * NewsMapper, and the Eskup methods wrap synchronous Contents calls that emit once.
 */
package com.jalrevex.jalrevex.data.repository

import com.jalrevex.jalrevex.data.ConfigRepository
import com.jalrevex.jalrevex.data.Contents
import com.jalrevex.jalrevex.data.CortAs
import com.jalrevex.jalrevex.data.NewsRepository
import com.jalrevex.jalrevex.data.dto.news.NewsDetailDTO
import com.jalrevex.jalrevex.data.mapper.NewsMapper
import com.jalrevex.jalrevex.data.mapper.ScoreboardMapper
import com.jalrevex.jalrevex.data.mapper.SectionMapper
import com.jalrevex.jalrevex.data.net.podcasts.PodcastApiImp
import com.jalrevex.jalrevex.data.net.restapi.RestApi
import com.jalrevex.jalrevex.data.remoteconfig.EditionRemoteConfig
import com.jalrevex.jalrevex.data.repository.datasource.NewsDataStoreFactory
import com.jalrevex.jalrevex.domains.contents.EskupNews
import com.jalrevex.jalrevex.domains.news.AudioDetails
import com.jalrevex.jalrevex.domains.news.MatchInfo
import com.jalrevex.jalrevex.domains.news.NewsDetail
import com.jalrevex.jalrevex.domains.section.PagedContent

import io.reactivex.Observable
import kotlin.coroutines.cancellation.CancellationException

class NewsRepositoryImpl(
    private val dataFactory: NewsDataStoreFactory,
    private val content: Contents,
    private val cortAs: CortAs,
    private val sectionRepository: SectionRepositoryInternal,
    private val config: ConfigRepository,
    private val restApi: RestApi,
    private val remoteConfig: EditionRemoteConfig
) : NewsRepository, NewsRepositoryInternal {

    override fun deleteNews(): Observable<Boolean> {
        return dataFactory.createDisk().deleteNews()
    }

    override fun getNew(sectionPathUrl: String, url: String, isInternalContent: Boolean): Observable<NewsDetail> {
        // With no selected edition an empty id is passed on, and menusConfig then yields no paths
        // unless it has an entry for that key.
        val editionId: String = config.getSelectedEdition()?.id ?: ""
        return getNew(editionId, sectionPathUrl, url, isInternalContent)
    }

    override fun getNewsByUrl(url: String): Observable<NewsDetail> {
        val editionId: String = config.getSelectedEditionId() ?: ""
        val paths = remoteConfig.menusConfig[editionId] ?: emptyList()
        // This runs before the fetch with an empty section path, because only the article URL is
        // known here; any return value is ignored.
        RepositoryUtils.correctEndpoint(
            restApi,
            paths,
            ""
        )

        return getNewByUrl(url).map {
            NewsMapper.transform(it)
        }
    }

    private fun getNew(editionId: String, sectionPathUrl: String, url: String, isInternalContent: Boolean): Observable<NewsDetail> {
        val paths = remoteConfig.menusConfig[editionId] ?: emptyList()
        RepositoryUtils.correctEndpoint(
            restApi,
            paths,
            sectionPathUrl
        )

        // Internal content goes through the disk/cloud cache. Anything else is looked up among the
        // contents of its section.
        val get = if (isInternalContent) getNewByUrl(url)
        else getExternalNews(editionId, sectionPathUrl, url)

        return get.map {
            NewsMapper.transform(it)
        }
    }

    override fun getScoreboard(uri: String): Observable<MatchInfo> {
        return restApi.getScoreboard(uri).map {
            ScoreboardMapper.transformScoreboard(it)
        }
    }

    override suspend fun loadAudioDetails(audioId: String?, accountNameId: String?): AudioDetails? {
        return try {
            // With no account name, "jalrevex" is used. A failed response or any exception yields
            // null.
            val audioDetailsResponse = PodcastApiImp().getAudioDetails(audioId, accountNameId ?: "jalrevex")
            if (audioDetailsResponse.isSuccessful) audioDetailsResponse.body()
            else null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The Contents call runs on subscription and emits a single page before completing. If it
     * throws inside create, RxJava delivers the exception as onError.
     */
    override fun loadEskupDirect(directId: String): Observable<PagedContent<EskupNews>> =
        Observable.create { emitter ->
            emitter.onNext(content.getEskupNews(directId))
            emitter.onComplete()
        }

    override fun loadEskupNewness(directId: String, preNumMsg: Int, prevTs: Long): Observable<PagedContent<EskupNews>> =
        Observable.create { emitter ->
            emitter.onNext(content.getEskupNewness(directId, preNumMsg, prevTs))
            emitter.onComplete()
        }

    override fun loadMoreDirect(directId: String, eskupLoaded: Int, preNumMsg: Int, prevTs: Long): Observable<PagedContent<EskupNews>> =
        Observable.create { emitter ->
            emitter.onNext(content.getMoreEskupNews(directId, eskupLoaded, preNumMsg, prevTs))
            emitter.onComplete()
        }

    /**
     * Searches every group of every area for content whose uri.uri equals url.
     */
    private fun getExternalNews(editionId: String, sectionPathUrl: String, url: String): Observable<NewsDetailDTO> {
        val paths = remoteConfig.menusConfig[editionId] ?: emptyList()
        return sectionRepository.getSectionNewsDTO(paths, sectionPathUrl, false)
            .filter {
                val contents = it.areas?.firstNotNullOfOrNull { area ->
                    area.groups.flatMap { group -> group.contents }.firstOrNull { it.uri.uri == url }
                }
                contents != null
            }
            .map {
                // The search is repeated here. firstNotNullOf and the !! cannot fail at this
                // point, because the filter above only passes sections that have a match.
                val contents = it.areas?.firstNotNullOf { area ->
                    area.groups.flatMap { group -> group.contents }.firstOrNull { it.uri.uri == url }
                }
                SectionMapper.transformSectionIntoNews(contents!!)
            }

    }

    // Serves the news from disk unless it has expired, in which case it is fetched and saved again
    private fun getNewByUrl(url: String): Observable<NewsDetailDTO> =
        cortAs.cortAsProcessor(url).orEmpty().let {
            // A null result from cortAsProcessor becomes an empty string, and that processed URL
            // is used both as the cache key and as the request URL.
            dataFactory.createDisk().let { disk ->
                if (disk.isExpiredByUrl(it)) {
                    // Expired entries are fetched again, and the map emits whatever saveNew
                    // returns for the fresh DTO.
                    dataFactory.createCloud().getNewByUrl(it).map {
                        disk.saveNew(it)
                    }
                } else {
                    disk.getNewByUrl(it)
                }
            }
        }

    /**
     * A failed request is replaced by an empty NewsDetailDTO, which is still saved to disk. Then
     * the Observable emits !isEmpty. For example, a network error yields an empty DTO, so the
     * result is false, while a fetched article yields true.
     */
    override fun saveNewDetail(editionId: String, sectionPathUrl: String, url: String): Observable<Boolean> {
        return restApi.getNewByUrl(url)
            .onErrorReturn { NewsDetailDTO() }
            .flatMap { it ->
                dataFactory.createDisk().apply {
                    this.saveNew(it)
                }
                Observable.just(!it.isEmpty)
            }
    }
}
