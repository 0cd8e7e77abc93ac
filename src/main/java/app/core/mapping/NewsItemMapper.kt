package app.core.mapping

import app.tags.ContentKind
import app.tags.TagItem
import savedtags.SavedTagBusiness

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
