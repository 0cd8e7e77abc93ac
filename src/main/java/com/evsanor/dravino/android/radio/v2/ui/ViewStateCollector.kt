/*
 * Handles each ViewState emitted to it by passing it straight to fragment.processViewState.
 */
package com.evsanor.dravino.android.radio.v2.ui

class ViewStateCollector(val fragment: RadioFragment) : suspend (ViewState) -> Unit {
    override suspend fun invoke(viewState: ViewState) {
        fragment.processViewState(viewState)
    }
}
