package app.core.mapping

import app.tags.ContentKind
import app.tags.TagItemBusiness
import savedtags.SavedTagBusiness

fun SavedTagBusiness.toArticleModel(type: ContentKind) =
    TagItemBusiness(
        id = id.split("|").first(),
        idNotification = id,
        name = name,
        site = site,
        url = url,
        type = type,
        active = active,
    )
