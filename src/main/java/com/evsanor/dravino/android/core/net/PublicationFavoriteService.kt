/*
 * Changes whether a publication is a favorite, locally first and then on the server. setFavorite
 * records analytics, updates the local newspaper store and posts a PublicationFavoriteChanged
 * event, then calls the add or delete endpoint; if that call fails, the local flag is flipped back
 * and the event is posted again. Newspapers are looked up by CID in the local store, and a
 * CID-only object is used when none is found. The other calls read favorite CIDs from the server,
 * add a CID on the server only (migrate), or change only local state.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.events.PublicationFavoriteChanged
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import java.util.concurrent.Callable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Single

class PublicationFavoriteService {
    /**
     * Both dependencies are read from ServiceLocator when the instance is constructed, so the
     * locator must be set up before any PublicationFavoriteService is created.
     */
    private val newspaperProvider = ServiceLocator.getInstance().newspaperProvider
    private val analyticsTracker = ServiceLocator.getInstance().analyticsTracker

    /**
     * Add/Remove favorite publication
     *
     * @param newspaper The publication
     * @param isFavorite Should the favorite be added or removed
     */
    fun setFavorite(service: Service?, newspaper: Newspaper, isFavorite: Boolean): Completable =
            Completable.fromCallable(Callable<Any> { updateFavorite(isFavorite, this, newspaper, service) })
                    .andThen(
                            Completable.fromSingle(
                                    JsonRequestHelper(service, if (isFavorite) "mynewspapers/AddByCid" else "mynewspapers/DeleteMyNewspaper")
                                            .appendQueryParameter("cid", newspaper.cid)
                                            .get()
                            ).doOnError { _: Throwable ->
                                // The server call failed: revert the local change
                                newspaperProvider.updateFavorite(newspaper.cid, service, !isFavorite)
                                // Posting again lets listeners re-read the reverted flag;
                                // doOnError does not swallow the error, so the returned
                                // Completable still fails.
                                RxBus.getDefault().postEvent(PublicationFavoriteChanged(newspaper))
                            }
                    )

    /**
     * Looks up the newspaper by CID before delegating, so a CID missing from the local store still
     * reaches the server, through a newspaper that carries only the CID; observeOn moves the
     * delegated work onto the computation scheduler.
     */
    fun setFavorite(service: Service?, cid: String, isFavorite: Boolean): Completable =
            getNewspaper(cid).observeOn(Schedulers.computation())
                    .flatMapCompletable { newspaper: Newspaper -> setFavorite(service, newspaper, isFavorite) }

    /**
     * Returns a list of CIDs of the user's favorite publications on a given service
     */
    @Deprecated("")
    fun getFavorites(service: Service?, token: String? = null) = JsonRequestHelper(service, "mynewspapers/GetMyNewspapers")
            .setToken(token)
            .get()
            .map {
                // Any response that is not a JSON array, such as an object, gives an empty list
                // rather than an error.
                if (it.isJsonArray) {
                    // Each element must be an object with a string "CID"; any other element makes
                    // asJsonObject or asString throw, and the Single fails.
                    it.asJsonArray.map { item -> item.asJsonObject.get("CID").asString }
                } else {
                    listOf()
                }
            }

    /**
     * Looks up a newspaper in the local database. If not found, returns a new one with only the CID set.
     */
    fun getNewspaper(cid: String): Single<Newspaper> = Single.fromCallable(Callable {
        // A missing record never causes an error; the fallback newspaper has only its CID set, and
        // its other fields keep their defaults.
        newspaperProvider.getNewspaper(cid) ?: Newspaper().apply { setCid(cid) }
    })

    /**
     * Only calls the add endpoint for the given CID; there is no local update, no analytics and no
     * change event.
     */
    fun migrate(service: Service?, newspaper: String): Completable = Completable.fromSingle(
            JsonRequestHelper(service, "mynewspapers/AddByCid")
                    .appendQueryParameter("cid", newspaper)
                    .get()
    )

    /**
     * The mirror of migrate: it updates the local store and posts the event, with no server call
     * and no analytics.
     */
    fun setFavoriteLocalOnly(service: Service?, cid: String, isFavorite: Boolean): Completable =
            Completable.fromSingle(
                    getNewspaper(cid).observeOn(Schedulers.computation()).doOnSuccess(
                            { newspaper: Newspaper ->
                                newspaperProvider.updateFavorite(newspaper.cid, service, isFavorite)
                                RxBus.getDefault().postEvent(PublicationFavoriteChanged(newspaper))
                            }
                    )
            )

    companion object {
        /**
         * setFavorite(service, newspaper, isFavorite)'s first step (its callable), in the static
         * form ServiceCallableTask calls; the callable's result is Unit.
         */
        @JvmStatic
        fun updateFavorite(isFavorite: Boolean, favoriteService: PublicationFavoriteService, newspaper: Newspaper, service: Service?): Any =
            with(favoriteService) {
                // Analytics is recorded before the server call, so it is recorded even if that
                // call fails later; the revert in setFavorite records nothing.
                if (isFavorite) analyticsTracker.PR_Favorite_Added(newspaper) else analyticsTracker.PR_Favorite_Removed(newspaper)
                newspaperProvider.updateFavorite(newspaper.cid, service, isFavorite)
                RxBus.getDefault().postEvent(PublicationFavoriteChanged(newspaper))
            }
    }
}
