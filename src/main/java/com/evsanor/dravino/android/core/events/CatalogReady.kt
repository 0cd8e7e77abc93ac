/*
 * Event pairing a Catalog with its list of Newspaper items.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.catalog.Catalog
import com.evsanor.dravino.android.core.catalog.Newspaper

class CatalogReady(val catalog: Catalog, val items: List<Newspaper>)
