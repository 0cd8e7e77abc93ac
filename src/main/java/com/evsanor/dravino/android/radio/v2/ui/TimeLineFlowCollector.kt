package com.evsanor.dravino.android.radio.v2.ui

import kotlinx.coroutines.CoroutineScope
import t50.h
import t50.i_2

class TimeLineFlowCollector(val flow: i_2<Pair<Int, Int>>, val fragment: RadioFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each call builds a new collector bound to the same fragment.
        flow.h(TimeLineCollector(fragment))
    }
}
