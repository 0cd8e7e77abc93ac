/*
 * Predicate keeping only ResourceUrlUpdated events whose serviceName matches the book catalog
 * service; all others return false.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.events.ResourceUrlUpdated
import com.evsanor.dravino.android.core.resources.ResourceUrl

internal object BookCatalogServiceFilter : (ResourceUrlUpdated) -> Boolean {
    override fun invoke(it: ResourceUrlUpdated): Boolean = it.serviceName == ResourceUrl.BOOK_CATALOG_SERVICE.service
}
