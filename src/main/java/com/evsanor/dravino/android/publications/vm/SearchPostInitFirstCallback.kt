/*
 * Used as a mediator source callback that reacts to an emission by rebuilding the combined
 * publications result from the view model and storing it in the mediator.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.MediatorLiveData
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult

internal class SearchPostInitFirstCallback(
    private val thisApply: MediatorLiveData<Resource<PublicationsSearchResult>>,
    private val viewModel: SearchViewModel
): (Resource<PublicationsSearchResult>) ->Unit{
    /**
     * The emitted resource is ignored because the merge reads its state from the view model.
     */
    override fun invoke(resource: Resource<PublicationsSearchResult>) {
        thisApply.value = viewModel.mergePublicationResults()
    }
}
