/*
 * Closed set of availability outcomes: Free carries a BookPurchaseProduct, Available carries a
 * BookAccessStatus, and NoProducts and Paid are singletons.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

sealed class BookContentAvailability {
    object NoProducts : BookContentAvailability()
    object Paid : BookContentAvailability()

    class Free(
        val bookPurchaseProduct: BookPurchaseProduct
    ) : BookContentAvailability()

    class Available(
        val bookAccessStatus: BookAccessStatus
    ) : BookContentAvailability()
}
