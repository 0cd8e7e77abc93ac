/*
 * Loads the system emoji font's metadata for EmojiCompat on a given executor and reports to the
 * caller's callback. run builds a font request from the installed system provider, wraps it in
 * SystemEmojiFontConfig and starts its metadata loader with a callback that forwards the result.
 * Every path ends by shutting the executor down, so one executor serves one load.
 */
package app.tasks2

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import app.startup.AirshipInitializer
import java.util.concurrent.ThreadPoolExecutor

/**
 * Kind 2 (the one started) loads the emoji font's metadata on the loader's executor and hands the
 * result or the failure to the callback; the executor is shut down after either.
 */
class LoaderRunnable(
    private val loader: AirshipInitializer,
    private val callback: EmojiCompat.MetadataRepoLoaderCallback,
    private val executor: ThreadPoolExecutor,
    private val kind: Int
) : Runnable {

    override fun run() {
        try {
            // The context must be set before run; a null one throws here and the catch reports it
            // as a failure.
            val context = loader.context!!
            // With no system emoji provider installed, request returns null, and the catch below
            // turns that into a failure.
            val request = SystemEmojiFontConfig.request(context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            val config = SystemEmojiFontConfig(context, request)
            config.setLoadingExecutor(executor)
            config.repoLoader.load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                override fun onLoaded(metadataRepo: MetadataRepo) {
                    try {
                        callback.onLoaded(metadataRepo)
                    } finally {
                        // finally still shuts the executor down when the caller's onLoaded throws.
                        executor.shutdown()
                    }
                }

                override fun onFailed(throwable: Throwable?) {
                    try {
                        callback.onFailed(throwable)
                    } finally {
                        executor.shutdown()
                    }
                }
            })
        } catch (t: Throwable) {
            // A failure raised before the load starts reaches the callback here, and shutdown
            // follows it.
            callback.onFailed(t)
            executor.shutdown()
        }
    }
}
