package app.navigation

import android.net.Uri
import androidx.core.os.bundleOf

/**
 * The video player route "/video/params/{videoaccount}/{videomediaid}": the account and media id
 * fill the path, the rest goes in the extras DestinationContent 5 reads (videomediatitle,
 * videomediaduration, videomediathumbnail, mediauri, isvideolive, showads).
 */
object VideoPlayerRoute {
    @JvmStatic
    fun videoRoute(
        account: String,
        mediaId: String,
        title: String,
        duration: String,
        thumbnail: String,
        mediaUri: String,
        isVideoLive: Boolean,
        showAds: Boolean,
    ): NavCommand = NavCommand(
        "/video/params/{videoaccount}/{videomediaid}"
            .replace("{videoaccount}", Uri.encode(account))
            .replace("{videomediaid}", Uri.encode(mediaId)),
        bundleOf(
            "videomediatitle" to title,
            "videomediaduration" to duration,
            "videomediathumbnail" to thumbnail,
            "mediauri" to mediaUri,
            "isvideolive" to isVideoLive,
            "showads" to showAds,
        ),
    )
}

/** The video player routes, reached as AppRoute.videoPlayer. */
val AppRoute.videoPlayer: VideoPlayerRoute
    get() = VideoPlayerRoute
