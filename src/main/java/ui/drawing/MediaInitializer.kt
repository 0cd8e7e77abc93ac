package ui.drawing

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import java.io.IOException

/**
 * Points a retriever or an extractor at a video source of the kind the implementation takes.
 */
interface MediaInitializer {

    fun initializeRetriever(retriever: MediaMetadataRetriever, o: Any)

    @Throws(IOException::class)
    fun initializeExtractor(extractor: MediaExtractor, o: Any)
}
