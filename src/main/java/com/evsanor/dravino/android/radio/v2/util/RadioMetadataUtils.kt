package com.evsanor.dravino.android.radio.v2.util

import android.media.MediaMetadataRetriever
import com.evsanor.dravino.android.rx.RetryWithDelay
import com.evsanor.dravino.android.utils.getContentLength
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.Callable

private fun queryMediaDuration(mediaURL: String): Long? {
    var waitTime = 1000L

    // Poll until the server reports a content length, backing off up to 5 seconds, then give up
    while (getContentLength(mediaURL) <= 0) {
        if (waitTime >= 5000L) return null
        waitTime = kotlin.math.min(waitTime * 2, 5000L)
        Thread.sleep(waitTime)
    }
    // Runs only after a positive content length has been seen.
    val mediaMetadataRetriever = MediaMetadataRetriever()
    try {
        mediaMetadataRetriever.setDataSource(mediaURL, HashMap<String, String>())
        // Null when the retriever reports no duration.
        return mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            ?.toLong()
    } finally {
        mediaMetadataRetriever.release()
    }
}

fun tryGetMediaDuration(
    url: String,
    durationObtained: (duration: Long) -> Unit
): Disposable {
    val retryWithDelay = RetryWithDelay(3, 5_000)
    val single = Single.fromCallable(Callable { queryMediaDuration(url) })
        .subscribeOn(Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .retryWhen { errors -> retryWithDelay.apply(errors) }
    // Fires the callback only for a non-null duration; errors and null results are dropped
    // silently.
    return single.subscribe { duration: Long?, _: Throwable? ->
        if (duration != null) {
            durationObtained(duration)
        }
    }
}

/**
 * The duration (ms) the media at mediaURL reports, polling until the server gives its length; null
 * when it reports none. MetadataResolveTask kind 0 runs it as a Callable.
 */
fun loadMetadata(mediaURL: String): Long? = queryMediaDuration(mediaURL)
