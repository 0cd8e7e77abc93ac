/*
 * Chooses how VideoViewModel fills its state from a VideoEntity: directly from a YouTube id,
 * through a news article's URL, or through the media detail service.
 */
package app.browse

import app.ads3.VideoProvider
import app.animation.TransitionType
import kotlinx.coroutines.flow.update

suspend fun VideoViewModel.initialLoad(
    video: VideoEntity
) {
    // Branch order matters: a YouTube id wins over a news URL, and both skip the check for an
    // empty media id or account.
    when {
        video.ytID.isNotEmpty() -> {
            mutableState.update {
                it.copy(
                    providerVideo = VideoProvider.YOUTUBE,
                    idVideo = video.ytID,
                    hasLessAdsPermission = true
                )
            }
        }

        video.newsUrl.isNotEmpty() -> {
            fetchVideoById(video.newsUrl)
        }

        video.mediaId.isEmpty() || video.account.isEmpty() -> {
            navigationManager.navigateUp(TransitionType.TopDown)
        }

        else -> {
            loadVideoDetails(video)
        }
    }
}
