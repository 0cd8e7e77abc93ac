/*
 * Converts a saved tag into a tag item of the given kind; the item id is the text before the first
 * "|" (for example "abc|1" gives "abc", and an id without "|" is kept whole), while idNotification
 * keeps the full id.
 */
package app.core.mapping

import app.tags.ContentKind
import savedtags.SavedTagBusiness
import app.tags.TagItemBusiness as TagItem

fun SavedTagBusiness.toArticleModel(type: ContentKind) =
    TagItem(
        id = id.split("|").first(),
        idNotification = id,
        name = name,
        site = site,
        url = url,
        type = type,
        active = active,
    )
