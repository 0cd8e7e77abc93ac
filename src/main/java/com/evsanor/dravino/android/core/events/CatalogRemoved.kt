/*
 * Event carrying the Catalog it refers to; compares by identity.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.catalog.Catalog

class CatalogRemoved(val catalog: Catalog)
