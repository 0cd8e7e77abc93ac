/*
 * Builds the lazy list body for the article. It makes one item per entry in newsDetail, and
 * DetailItemContent draws each one, using maxVisibleIndex as the cutoff and isFinishedState as the
 * flag raised past it.
 */
package app.detail

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * The key joins each entry's type with its position. contentType uses the entry's runtime class
 * name, so entries of the same class can reuse each other's composition.
 */
fun DetailLazyListContent(
    detailUiState: DetailUiState,
    maxVisibleIndex: Int,
    isFinishedState: MutableState<Boolean>,
    photoPagingItemsMap: Map<Int, Any>,
    utility: DialogRenderer,
    context: Context,
    onItemVisible: MutableState<Boolean>,
    showCategoriesDialog: MutableState<Boolean>,
    animateFav: MutableState<Boolean>
): LazyListScope.() -> Unit = {
    items(
        count = detailUiState.newsDetail.size,
        key = { index -> detailUiState.newsDetail[index].type + index },
        contentType = { index -> detailUiState.newsDetail[index]::class.java.simpleName },
        itemContent = DetailItemContent(
            items = detailUiState.newsDetail,
            index = maxVisibleIndex,
            expandedState = isFinishedState,
            itemsMap = photoPagingItemsMap,
            actions = utility,
            details = detailUiState,
            context = context,
            onItemVisible = onItemVisible,
            showCategoriesDialog = showCategoriesDialog,
            animateFav = animateFav
        )
    )
}
