/*
 * Handles each timeline pair emitted to it by passing it unchanged to fragment.processTimeLine.
 */
package com.evsanor.dravino.android.radio.v2.ui

class TimeLineCollector(val fragment: RadioFragment) :
    suspend (Pair<Int, Int>) -> Unit {
    override suspend fun invoke(timelineData: Pair<Int, Int>) {
        fragment.processTimeLine(timelineData)
    }
}
