package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.events.PublicationListChanged
import j20.i_2
import q20.b_2
import s20.l_2
import t20.q_2

internal class BooksAvailabilityMapper(
    private val viewModel: PublicationsHubViewModel
) : (PublicationListChanged) -> c70.a_2 {
    /**
     * The event's contents are ignored: every publication list change checks book availability
     * again and rebuilds the local filters from the result.
     */
    override fun invoke(it: PublicationListChanged): c70.a_2 {
        val booksAvailable = viewModel.booksRepository.isBooksAvailable()
        // Turn the availability check into a flowable, using the source's own conversion when it offers one.
        val flowable: i_2 = if (booksAvailable is b_2) booksAvailable.c() else l_2(booksAvailable, 3)
        val onAvailability = LocalFiltersBuilder(viewModel)
        return q_2(flowable) { value: Boolean -> onAvailability(value) }
    }
}
