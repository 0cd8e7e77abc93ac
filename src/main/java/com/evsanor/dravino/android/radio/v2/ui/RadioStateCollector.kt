/*
 * Handles each RadioState emitted to it by passing it straight to fragment.processRadioState.
 */
package com.evsanor.dravino.android.radio.v2.ui

class RadioStateCollector(val fragment: RadioFragment) :
    suspend (RadioState) -> Unit {
    override suspend fun invoke(radioState: RadioState) {
        fragment.processRadioState(radioState)
    }
}
