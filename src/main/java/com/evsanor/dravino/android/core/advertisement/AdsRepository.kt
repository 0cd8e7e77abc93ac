/*
 * Keeps the advertising banners in an observable map from placement to items, filled at
 * construction from a private cache file and replaced by network loads. loadBanners fetches
 * through the primary service, writes the result to that cache in the same {"config": [...]} shape
 * that readConfigValues parses, and publishes it. The lookup methods only read whichever map is
 * current, so they never trigger a load themselves.
 */
package com.evsanor.dravino.android.core.advertisement

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.net.AdvertisementService
import com.evsanor.dravino.android.utils.file.FileUtil
import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class AdsRepository(
    private val context: Context,
    private val appConfig: AppConfiguration,
    private val serviceManager: ServiceManager
) {

    private var cacheFileName = "AdsRepository"
    /**
     * Starts as an empty map, so the lookups return null or an empty list until the cache read or
     * a load publishes; new subscribers get the latest map at once.
     */
    val banners = BehaviorSubject.createDefault<Map<BannerPlacement, List<AdItem>>>(emptyMap())

    init {
        readConfigValues()
    }

    // Restores the banner config cached by loadBanners()
    private fun readConfigValues() {
        // With ads disabled no cache is read and banners stays empty.
        if (appConfig.advertisementSettings.isAdvertisementDisplayEnabled) {
            Single.fromCallable {
                // A missing or unreadable cache file fails the Single and goes to the error
                // handler below, leaving banners unchanged.
                val cacheFile = context.openFileInput(cacheFileName)
                val config = JsonParser.parseString(FileUtil.readStream(cacheFile).toString()).asJsonObject
                val configArray = config.get("config").asJsonArray
                val bannerList = mutableListOf<AdItem>()
                configArray.forEach {
                    bannerList.add(AdItem.create(it.asJsonObject))
                }
                // groupBy keeps file order within each placement, which decides which item
                // getAdIfExists returns when several share a position.
                bannerList.groupBy { it.placement }
            }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { cache ->
                        banners.onNext(cache)
                    },
                    { t ->
                        val log = Timber.Forest
                        log.tag(this@AdsRepository.javaClass.simpleName)
                        log.e(t)
                    }
                )
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : AdItem> getAdIfExists(placement: BannerPlacement, position: BannerPosition): T? {
        // Returns the first item of the placement whose position matches; the cast is unchecked,
        // so asking for the wrong subtype fails only where the caller uses the result.
        val bannersList = banners.value?.get(placement) ?: return null
        val item = bannersList.firstOrNull { it.position == position }
        return item as T?
    }

    fun getAmountOfBannersInConfig(vararg configs: Pair<out BannerPlacement, out BannerPosition>): Int {
        // Counts the pairs that resolve to a banner: with only (HOME, TOP) configured, passing
        // (HOME, TOP) and (HOME, BOTTOM) gives 1, and a repeated pair counts each time.
        return configs.fold(0) { number, i ->
            number + if (getAdIfExists<AdItem>(i.first, i.second) == null) 0 else 1
        }
    }

    /**
     * Returns every INLINE item of the placement in stored order, or an empty list when the
     * placement has none.
     */
    fun <T : AdItem> getInlineAdsIfExists(placement: BannerPlacement): List<T> {
        val bannersList = banners.value?.get(placement) ?: return emptyList()
        @Suppress("UNCHECKED_CAST")
        return bannersList.filter { it.position == BannerPosition.INLINE } as List<T>
    }

    fun loadBanners(): Single<List<AdItem>> {
        if (appConfig.advertisementSettings.isAdvertisementDisplayEnabled) {
            // Without a primary service the returned Single fails at once and nothing is fetched.
            val serviceOrError = serviceManager.primaryService
                ?: return Single.error(RuntimeException("No primary service"))
            return Single.fromCallable { fetchAds(serviceOrError, this) }
                .doOnSuccess {
                    // MODE_PRIVATE overwrites any earlier cache, so the file holds the latest
                    // successful load.
                    context.openFileOutput(cacheFileName, Context.MODE_PRIVATE).use { fos ->
                        val config = JsonObject()
                        val bannerArray = JsonArray()
                        it.forEach { item ->
                            bannerArray.add(item.toJson())
                        }
                        config.add("config", bannerArray)
                        fos.write(config.toString().toByteArray())
                    }
                    banners.onNext(it.groupBy { item -> item.placement })
                }
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
        } else {
            // With ads disabled the Single succeeds with an empty list and neither the cache nor
            // banners is touched.
            return Single.just(emptyList())
        }
    }

    companion object {
        /** The banner load's work (loadBanners' callable): the service's banners, published grouped by placement. */
        @JvmStatic
        fun fetchAds(service: com.evsanor.dravino.android.core.Service, repository: AdsRepository): List<AdItem> = with(repository) {
            val items = AdvertisementService.getGoogleAdsBanners(service)
            // Publishes the grouped items as soon as they arrive, before loadBanners writes the
            // cache.
            banners.onNext(items.groupBy { it.placement })
            items
        }
    }
}
