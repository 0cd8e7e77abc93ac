/*
 * True only for ResourceUrlUpdated events naming the book catalog service, so a stream filter
 * using it drops other services.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.events.ResourceUrlUpdated
import com.evsanor.dravino.android.core.resources.ResourceUrl

internal object BookCatalogUrlUpdatedFilter : (ResourceUrlUpdated) -> Boolean {
    override fun invoke(it: ResourceUrlUpdated): Boolean = it.serviceName == ResourceUrl.BOOK_CATALOG_SERVICE.service
}
