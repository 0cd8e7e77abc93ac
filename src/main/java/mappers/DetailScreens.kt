package mappers

import app.content.model2.ContentType
import app.tags.ContentKind
import app.tags.TagItemBusiness
import model.PageModel

object DetailScreens {

    /** The alerts screens' row for the saved tag item [item]; [isSelected] marks it followed. */
    @JvmStatic
    fun toPageModel(item: TagItemBusiness, isSelected: Boolean): PageModel =
        PageModel(
            id = item.id,
            idNotification = item.idNotification,
            name = item.name,
            site = item.site,
            url = item.url,
            contentType = if (item.type == ContentKind.Author) ContentType.AUTHOR else ContentType.TAG,
            image = item.image,
            isSelected = isSelected,
        )
}

/** The tag item an alert (un)subscription sends for this row: the inverse of DetailScreens.toPageModel. */
fun PageModel.toAlertRequest(): TagItemBusiness =
    TagItemBusiness(
        id = id,
        idNotification = idNotification,
        name = name,
        site = site,
        url = url,
        type = if (contentType == ContentType.AUTHOR) ContentKind.Author else ContentKind.Tag,
        active = isSelected,
        image = image,
    )
