package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.net.ClientConfigService
import j20.f_2

internal class BooksAvailableMapper(
    private val viewModel: PublicationsHubViewModel
) : (Boolean) -> f_2 {
    /**
     * The thumbnail URL is refreshed only when a service is set, but categories load either way
     * with the flag.
     */
    override fun invoke(it: Boolean): f_2 = s20.c_2({
        if (viewModel.service != null)
            viewModel.thumbnailUrl = viewModel.service?.let { ClientConfigService.getThumbnailUrl(it).d() as String }
        viewModel.loadCategories(it)
    }, 3)
}
