package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.events.PublicationListChanged
import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal class BooksAvailabilityMapper(
    private val viewModel: PublicationsHubViewModel
) : (PublicationListChanged) -> Publisher<Unit> {
    /**
     * The event's contents are ignored: every publication list change checks book availability
     * again and rebuilds the local filters from the result.
     */
    override fun invoke(it: PublicationListChanged): Publisher<Unit> {
        val booksAvailable = viewModel.booksRepository.isBooksAvailable()
        // Turn the availability check into a flowable, using the source's own conversion when it offers one.
        val flowable: Flowable<Boolean> = booksAvailable.toFlowable()
        val onAvailability = LocalFiltersBuilder(viewModel)
        return flowable.map { value: Boolean -> onAvailability(value) }
    }
}
