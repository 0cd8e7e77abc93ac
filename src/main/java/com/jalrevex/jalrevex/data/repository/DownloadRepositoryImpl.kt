/*
 * Downloads the articles of an edition's first menu tab and reports progress. downloadHome picks
 * the tab, and saveSection fetches it and collects its internal article URIs. Each URI then goes
 * to saveNews, and each result updates counters that are sent downstream. All running downloads
 * share one CompositeDisposable, which cancelDownloads disposes.
 */
package com.jalrevex.jalrevex.data.repository

import com.jalrevex.jalrevex.data.ConfigRepository
import com.jalrevex.jalrevex.data.dto.SectionDTO
import com.jalrevex.jalrevex.data.remoteconfig.EditionRemoteConfig
import com.jalrevex.jalrevex.domains.DownloadResponse

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

class DownloadRepositoryImpl(
    private val remoteConfig: EditionRemoteConfig,
    private val sectionRepository: SectionRepositoryInternal,
    private val config: ConfigRepository,
    private val newsRepository: NewsRepositoryInternal
) : DownloadRepository {

    /**
     * Created lazily by downloadHome and set back to null on cancel, because adding to an already
     * disposed CompositeDisposable would dispose the new download at once.
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * Holds a section's path together with the deduplicated URIs of its internal articles.
     */
    data class NewsInfoWrapper(
        val sectionPath: String,
        var news: HashSet<String>
    )

    override fun cancelDownloads() {
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    override fun downloadHome(): Observable<DownloadResponse> {
        val edition = config.selectedEditionId ?: ""
        // Counters shared by every emission of one download; total is the URI count of the most
        // recent section wrapper.
        var (success, failed, total) = arrayOf(0, 0, 0)
        var sectionPath = ""

        val newsFromSection = Observable.create<DownloadResponse> { subscriber ->
            val menu = remoteConfig.menusConfig[edition]
            if (menu != null) {
                // Only the first group's first item's first tab is downloaded, and first() throws
                // if any of those lists is empty.
                val zippedMainSection = menu.first().items.first().tabs?.first()
                val allChildSection = saveSection(edition, zippedMainSection)

                // For a section with 3 URIs where the first save fails, the subscriber first sees
                // (true, 0, 1, 3), and the counts grow until success plus failed reaches 3.
                val disposable = allChildSection.flatMap { newsInfo ->
                    val allNews = newsInfo.news
                    // Kept in a captured variable because only URIs flow onward, yet each saveNews
                    // call needs the section path.
                    sectionPath = newsInfo.sectionPath
                    total = allNews.size
                    Observable.fromIterable(allNews)
                }.flatMap {
                    saveNews(edition, sectionPath, it)
                }.subscribeBy(
                    onError = { subscriber.onError(it) },
                    onComplete = { subscriber.onComplete() },
                    onNext = {
                        if (it)
                            success++
                        else
                            failed++
                        subscriber.onNext(DownloadResponse(true, success, failed, total))
                    }
                )
                // Disposing the returned observable's subscriber disposes this chain, and the
                // composite below also lets cancelDownloads stop it.
                subscriber.setDisposable(disposable)
                val composite = compositeDisposable ?: CompositeDisposable().also { compositeDisposable = it }
                composite.add(disposable)
            }
        }
        return newsFromSection
    }


    /**
     * With a null section or URL, this yields one wrapper with an empty path and no URIs.
     * Otherwise it fetches the section with forced refresh and keeps the internal content URIs
     * from every group of every area, deduplicated; null areas give an empty set.
     */
    private fun saveSection(edition: String, section: SectionDTO?): Observable<NewsInfoWrapper> {
        val sectionUrl = section?.url
        sectionUrl?.let {
            val groups = remoteConfig.menusConfig[edition] ?: emptyList()
            val observable =
                sectionRepository.getSectionNewsDTO(groups, sectionUrl, true).map { sectionDetail ->
                    val hashSet = sectionDetail.areas?.map { area ->
                        area.groups.map { group ->
                            group.contents
                        }.flatten()
                            .filter { contentDto -> contentDto.isInternalContent }
                            .map { contentDto -> contentDto.uri.uri }
                    }?.flatten()?.toHashSet() ?: hashSetOf()
                    NewsInfoWrapper(sectionDetail.sectionPathUrl, hashSet)
                }
            return observable
        }
        return Observable.just(NewsInfoWrapper("", hashSetOf()))
    }

    override fun saveNews(edition: String, sectionPath: String, url: String): Observable<Boolean> {
        return newsRepository.saveNewDetail(edition, sectionPath, url)
    }
}
