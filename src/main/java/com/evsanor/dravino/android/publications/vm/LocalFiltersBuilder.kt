/*
 * Adapter passing the availability flag straight to buildLocalFiltersData on the view model.
 */
package com.evsanor.dravino.android.publications.vm

internal class LocalFiltersBuilder(
    private val viewModel: PublicationsHubViewModel
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) = viewModel.buildLocalFiltersData(it)
}
