/*
 * Builds a Completable that sends a gifted-access request with the given token on the computation
 * scheduler. Once that request succeeds, it runs an ActionWithCode built with code 3. Nothing
 * happens until the caller subscribes, and a failing request ends the chain with an error, so the
 * action is skipped.
 */
package com.evsanor.dravino.android.core.hotzone.domain

import com.evsanor.dravino.android.core.net.GiftService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.ActionWithCode


import java.util.concurrent.TimeUnit

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.Scheduler

class ApplyRadianAccessUseCase {

    operator fun invoke(radiantAccessToken: String): Completable {
        val accessRequest: Completable = Completable.fromSingle(GiftService.manageGiftedAccess("jwt", radiantAccessToken))
        val unit = TimeUnit.SECONDS
        val scheduler: Scheduler = Schedulers.computation()
        ObjectHelper.requireNonNull(unit, "unit is null")
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        val scheduled: Completable = accessRequest.subscribeOn(scheduler)
        val refreshAction = ActionWithCode(3)
        val chained: Completable = scheduled.andThen(Completable.fromAction(refreshAction))
        // hide() returns the chain as an opaque Completable, so callers cannot reach its inner
        // operators.
        return chained.hide()
    }

    companion object {

        @JvmStatic
        fun refreshHotzoneState() {
            // Asks the hotzone controller for its state synchronously, passing false.
            ServiceLocator.getInstance().hotzoneController.getStateSync(false)
        }
    }
}
