/*
 * Deferred Completable: on subscription it refreshes the thumbnail URL, then loads categories with
 * the given flag.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.net.ClientConfigService
import io.reactivex.Completable

internal class BooksAvailableMapper(
    private val viewModel: PublicationsHubViewModel
) : (Boolean) -> Completable {
    override fun invoke(it: Boolean): Completable = Completable.fromAction {
        if (viewModel.service != null)
            // blockingGet blocks the subscribing thread; a null service leaves thumbnailUrl
            // unchanged.
            viewModel.thumbnailUrl = viewModel.service?.let { ClientConfigService.getThumbnailUrl(it).blockingGet() }
        viewModel.loadCategories(it)
    }
}
