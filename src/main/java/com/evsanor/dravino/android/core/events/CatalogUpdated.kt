/*
 * Event pairing a Catalog with its updated list of Newspaper items.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.catalog.Catalog
import com.evsanor.dravino.android.core.catalog.Newspaper

class CatalogUpdated(val catalog: Catalog, val items: List<Newspaper>)
