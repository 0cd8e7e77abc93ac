package mapper

import app.category.NewsPaperBusiness
import app.ui4.UiUtils
import news.categories.ItemSelection
import news.categories.NewsPaperViewEntity

/**
 * The print edition's card of this edition (see [UiUtils.mapToUiModel]: [isWide], [isFeatured],
 * [inCategory], [inFeed]); picking the card (a tap, a long press or its cover) runs [onOpen] on it.
 */
fun NewsPaperBusiness.detailToUi(
    isWide: Boolean,
    isFeatured: Boolean,
    inCategory: Boolean,
    inFeed: Boolean,
    onOpen: (NewsPaperViewEntity) -> Unit
): NewsPaperViewEntity = UiUtils.mapToUiModel(this, isWide, isFeatured, inCategory, inFeed) { entity, selection ->
    if (selection != ItemSelection.CoverPending) onOpen(entity)
}
