/*
 * Opens a successfully loaded featured document by sending an OpenDocument effect; a failed Result
 * is ignored with no effect sent.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity

internal class OpenDocumentResultHandler(
    private val viewModel: PublicationsHubViewModel
) : (Result<FeaturedContentEntity.Document>) -> Unit {
    override fun invoke(result: Result<FeaturedContentEntity.Document>) {
        result.getOrNull()?.let {
            viewModel.sendEffect(PublicationsHubViewModel.ViewEffect.OpenDocument(it))
        }
    }
}
