package com.evsanor.dravino.android

import com.evsanor.dravino.android.core.hotzone.domain.ApplyRadianAccessUseCase
import io.reactivex.functions.Action

/**
 * An Rx action that runs the step its [code] names. Code 3 (ApplyRadianAccessUseCase, after the gifted
 * access is applied) refreshes the hotzone state; no other code is used.
 */
class ActionWithCode(private val code: Int) : Action {
    override fun run() {
        when (code) {
            3 -> ApplyRadianAccessUseCase.refreshHotzoneState()
        }
    }
}
