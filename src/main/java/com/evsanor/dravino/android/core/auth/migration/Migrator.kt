package com.evsanor.dravino.android.core.auth.migration

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.di.ServiceLocator
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class Migrator {
    private val migrations: List<Migration> = ServiceLocator.getInstance().accountSettingsMigrations
    /**
     * Must be set before migrate() runs with a non-null from, or reading it throws.
     */
    lateinit var to: Service
    var from: String? = null

    fun migrate() {
        // A null from makes migrate() a no-op.
        from?.let { fromString ->
            if (to.isPrimary && to.isRegisteredUser) {
                // Runs every migration, ignoring its failures, and waits until all of them are done
                val completable = w20.u_2(Observable.h(migrations)) { it: Migration ->
                    s20.c_2(it.migrate(fromString, to), 10)
                }.g(Schedulers.io())
                val observer = r20.d_2(1)
                completable.subscribe(observer)
                observer.b()
            }
        }
    }
}
