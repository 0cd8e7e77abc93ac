/*
 * Runs every registered account-settings migration only when `from` is set and the target is the
 * primary service of a registered user. A failing migration is treated as complete, and the caller
 * blocks until all of them finish.
 */
package com.evsanor.dravino.android.core.auth.migration

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.di.ServiceLocator
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class Migrator {
    private val migrations: List<Migration> = ServiceLocator.getInstance().accountSettingsMigrations
    /**
     * Must be set before migrate runs with `from` set, or reading it throws.
     */
    lateinit var to: Service
    var from: String? = null

    fun migrate() {
        from?.let { fromString ->
            if (to.isPrimary && to.isRegisteredUser) {
                // Runs every migration, ignoring its failures, and waits until all of them are done
                val completable = Observable.fromIterable(migrations).flatMapCompletable { it: Migration ->
                    it.migrate(fromString, to).onErrorComplete()
                }.subscribeOn(Schedulers.io())
                completable.blockingAwait()
            }
        }
    }
}
