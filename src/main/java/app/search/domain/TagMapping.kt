package app.search.domain

import app.content.model2.TagBusiness
import app.search2.SearchTagViewEntity

/** A search result's author or tag as the screen lists it, [type] being "author" or "tag". */
internal fun TagBusiness.toTagViewEntity(type: String) =
    SearchTagViewEntity(normalizedNamed.orEmpty(), name.orEmpty(), type, total, image)
