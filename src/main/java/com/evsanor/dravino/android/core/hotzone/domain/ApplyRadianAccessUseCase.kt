package com.evsanor.dravino.android.core.hotzone.domain

import com.evsanor.dravino.android.core.net.GiftService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.ActionWithCode


import j20.b_2
import j20.z_2

import java.util.concurrent.TimeUnit

import s20.a_2
import s20.c_2
import io.reactivex.schedulers.Schedulers

class ApplyRadianAccessUseCase {

    /**
     * Builds the gifted-access call for the token, then chains ActionWithCode(3) after it.
     */
    operator fun invoke(radiantAccessToken: String): b_2 {
        val accessRequest: c_2 = b_2.f(GiftService.manageGiftedAccess("jwt", radiantAccessToken))
        val unit = TimeUnit.SECONDS
        val scheduler: z_2 = Schedulers.computation()
        // Null checks on the unit and scheduler before they are wired in.
        p20.f_2.b(unit, "unit is null")
        p20.f_2.b(scheduler, "scheduler is null")
        val scheduled: b_2 = a_2(accessRequest, scheduler)
        val refreshAction = ActionWithCode(3)
        val chained: a_2 = scheduled.a(c_2(refreshAction, 3))
        return c_2(chained, 10)
    }

    companion object {

        @JvmStatic
        fun refreshHotzoneState() {
            // Passes false, as the reconnect flow does with getState.
            ServiceLocator.getInstance().hotzoneController.getStateSync(false)
        }
    }
}
