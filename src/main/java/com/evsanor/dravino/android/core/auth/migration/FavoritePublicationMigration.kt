/*
 * Moves favorite publications from the account named by `from` on the primary service to the
 * target service, as one Completable on the computation scheduler. Single.zip fetches both
 * favorite lists, and the strategy then picks which ids to keep. Overwrite clears every target
 * favorite and keeps the source list. Merge migrates ids found in only one list and keeps the
 * source list. Skip keeps nothing. Each kept id is then set as a local-only favorite on the
 * target.
 */
package com.evsanor.dravino.android.core.auth.migration

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Completable

class FavoritePublicationMigration(val strategy: Strategy) : Migration {

    override fun migrate(from: String, to: Service): Completable {
        // Combines the favorites of the source account with those of the target service
        val favorites = Single.zip(
                PublicationFavoriteService().getFavorites(ServiceLocator.getInstance().serviceManager.primaryService, from),
                PublicationFavoriteService().getFavorites(to)
        ) { fromPublications: List<String>, toPublications: List<String> ->
            when (strategy) {
                Strategy.Overwrite -> {
                    toPublications.forEach {
                        // These clearing calls are not chained into the returned Completable.
                        PublicationFavoriteService().setFavorite(to, it, false).subscribeEmpty()
                    }
                    fromPublications
                }
                Strategy.Merge -> {
                    val fromSet = fromPublications.toSet()
                    val toSet = toPublications.toSet()
                    // Symmetric difference: source {a, b} and target {b, c} give {a, c}, so ids in
                    // both lists are not migrated again.
                    val all = (fromSet - toSet) union (toSet - fromSet)
                    all.forEach {
                        PublicationFavoriteService().migrate(to, it).subscribeEmpty()
                    }
                    fromPublications
                }
                else -> emptyList()
            }
        }
        // Stores every resulting publication as a local favorite of the target service
        return favorites.flatMapCompletable { it: List<String> ->
            Observable.fromIterable(it).flatMapCompletable { id: String ->
                PublicationFavoriteService().setFavoriteLocalOnly(to, id, true)
            }
        }.subscribeOn(Schedulers.computation())
    }
}
