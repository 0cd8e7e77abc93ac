/*
 * Recomputes search result visibility from the view model whenever any source emits, ignoring the
 * value itself.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.MediatorLiveData

internal class SearchResultVisibilityListener(
    private val thisApply: MediatorLiveData<Boolean>,
    private val viewModel: SearchViewModel
): (Any?)->Unit {
    override fun invoke(value: Any?) {
        thisApply.value = viewModel.chooseSearchResultVisibility() }
}
