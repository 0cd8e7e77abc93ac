/*
 * Builds a collector for lists of visible indices that reports a photo view when a gallery photo
 * newly comes into view. It keeps the indices that point at a GalleryPhoto, drops those seen in
 * the previous emission and reports at most one photo each time.
 */
package app.detail

import app.content.GalleryPhoto
import kotlinx.coroutines.flow.FlowCollector

fun ItemSelectionCollector(
    viewModel: ArticleDetailViewModel,
    selectedIds: MutableSet<Int>,
    details: DetailUiState
): FlowCollector<List<Int>> = FlowCollector<List<Int>> { ids ->
    val galleryIds = ids
        .filter { index -> details.newsDetail.getOrNull(index) is GalleryPhoto }
    // With a previous set of {2, 3} and visible indices [3, 4, 5], where only 4 is a gallery
    // photo, this leaves [4].
    val selectedGalleryIds = galleryIds
        .filter { it !in selectedIds }

    if (selectedGalleryIds.isNotEmpty()) {
        // The lookups below read the view model's current state, not the captured details.
        val news = viewModel.uiStateHolder.value
        val totalSize = news.newsDetail.count { it is GalleryPhoto }

        selectedGalleryIds
            .firstNotNullOfOrNull {
                news.newsDetail.getOrNull(it) as? GalleryPhoto
            }
            ?.let { galleryPhoto ->
                galleryPhoto.image.imageUri?.takeIf { it.isNotBlank() }?.let { src ->
                    val articleParams = viewModel.articleParams
                    val descId = galleryPhoto.index
                    // A photo equal to the last one tracked is not reported again unless another
                    // photo was tracked in between.
                    if (articleParams.lastTrackedGalleryPhoto == null || articleParams.lastTrackedGalleryPhoto != descId) {
                        viewModel.trackPhotoView(
                            photoURL = src,
                            size = totalSize.toString(),
                            index = descId.toString()
                        )
                        articleParams.lastTrackedGalleryPhoto = descId
                    }
                }
            }
    }

    // Remember the gallery items seen in this emission so only new ones are tracked next time
    selectedIds.clear()
    selectedIds += galleryIds
}
