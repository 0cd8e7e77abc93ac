/*
 * Loads an issue thumbnail into an ImageView through the view holder. When loadOldCachedImage is
 * set, run first looks for a cached thumbnail up to nine days older and shows it. It then gets the
 * current thumbnail from the disk cache or the server through the thumbnail getter. setImage
 * prepares each bitmap, memory-caches only current ones and records that something was shown.
 * isValidTask is rechecked around each slow step so an outdated task stops early.
 */
package com.evsanor.dravino.android.core.graphics

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.file.FileUtil
import java.io.File
import java.io.FileInputStream
import java.util.Calendar
import timber.log.Timber

class LoadIssueThumbnailTask(
        view: ImageView,
        private val params: LoadIssueThumbnailParams,
        progressView: View?
) : ImageLoaderTask("LoadIssueThubmnailTask") {

    /**
     * setImage sets this flag, and run's finally block reads it to decide whether the view still
     * needs the fallback null call.
     */
    private var setBitmapDone = false

    init {
        mViewHolder.setProgressView(progressView)
        mViewHolder[view, params.urlParams] = params.nullImage
    }

    /**
     * Reads the disk cache first and otherwise downloads into the same file. It returns null if
     * the task turns invalid or no service has a thumbnail URL.
     */
    private val thumbnail: Bitmap?
        get() {
            if (!isValidTask()) return null
            val file = getThumbnailCacheFile(params)

            var bitmap: Bitmap? = getThumbnailCached(file)
            if (!isValidTask()) return null
            if (bitmap == null) {
                val thumbnailService = params.thumbnailService
                val url = thumbnailService?.let { ClientConfigService.getThumbnailUrl(it).blockingGet() }
                if (TextUtils.isEmpty(url)) return null
                if (!isValidTask()) return null

                bitmap = loadImageFromServer(thumbnailService, file, StringBuilder(url).append(params.urlParams).toString())
            }

            if (!isValidTask()) return null
            var image = bitmap
            return image?.let {
                //save new thumbnail image size
                if (params.newspaper.previewWidth <= 0 || params.newspaper.previewHeight <= 0) {
                    params.newspaper.setPreviewWidth(it.width)
                    params.newspaper.setPreviewHeight(it.height)

                    ServiceLocator.getInstance().newspaperProvider
                            .updatePreviewSizeAsync(params.newspaper)
                }
                if (!isValidTask()) return null
                it
            }
        }

    private fun getThumbnailCacheFile(params: LoadIssueThumbnailParams): File {
        // The key's first character names a subdirectory, giving store_thumbnail/<c>/<key>. The
        // old-image lookup in run rebuilds this same layout.
        val key = ImageLoaderManager.getCachekey(params.urlParams)
        val cacheDirectory = "store_thumbnail/${key[0]}"
        return getCachedFile(cacheDirectory, key)
    }

    private fun getThumbnailCached(file: File): Bitmap? {
        if (file.exists() && file.length() > 0) {
            var stream: FileInputStream? = null
            try {
                stream = FileInputStream(file)
                if (!isValidTask()) return null
                // RGB_565 uses two bytes per pixel instead of four and drops alpha.
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.RGB_565
                }
                return BitmapFactory.decodeFile(file.absolutePath, options)
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                FileUtil.closeStream(stream)
            }
        }

        return null
    }

    override fun run() {
        // This return comes before the try, so a null date leaves the view untouched and the
        // finally block does not run.
        if (!isValidTask() || params.newspaper.latestIssueDate == null) return

        // stays true unless the current issue's thumbnail was found in the cache
        var imageSetted = true
        try {
            // A return here is inside the try, so the finally block still runs.
            if (waitSmallDelay()) return
            var bitmap: Bitmap? = null
            var paramsWithImage = params
            var cacheLimit = 0
            if (params.loadOldCachedImage) {
                val calendar = Calendar.getInstance()
                // Two levels up from the current cache file is store_thumbnail, where the dated
                // copies are looked up.
                val prevThumbDir = getThumbnailCacheFile(params).parentFile?.parentFile
                while (cacheLimit < 10) {
                    if (!isValidTask()) break
                    // Each pass clones params and moves the date back by cacheLimit days. Pass 0
                    // checks the current issue's own file and pass 3 checks the file from three
                    // days earlier. params itself is never changed.
                    paramsWithImage = params.clone() as LoadIssueThumbnailParams
                    calendar.time = paramsWithImage.newspaper.latestIssueDate
                    calendar.add(Calendar.DATE, -cacheLimit)
                    paramsWithImage.newspaper.latestIssueDate = calendar.time
                    val key = ImageLoaderManager.getCachekey(paramsWithImage.urlParams)
                    val file = File("${prevThumbDir?.absolutePath}/${key[0]}", key)
                    bitmap = getThumbnailCached(file)
                    if (bitmap != null) {
                        break
                    }
                    cacheLimit++
                }
            }
            if (bitmap != null) {
                // A hit on pass 0 is the current thumbnail itself. imageSetted then becomes false,
                // the image is shown as current, and the network load below is skipped. A hit on a
                // later pass is shown as old, and the current image is still fetched.
                imageSetted = cacheLimit != 0
                setImage(bitmap, imageSetted, paramsWithImage)
            }

            if (isValidTask() && imageSetted) {
                bitmap = thumbnail
                if (bitmap != null) {
                    setImage(bitmap, false, params)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            // This runs after exceptions and early returns. If no bitmap reached the holder and
            // nullImage is false, setBitmap is called with null and a final flag of true.
            if (!setBitmapDone && !params.nullImage && isValidTask()) {
                mViewHolder.setBitmap(null, imageSetted, params, true)
            }
        }
    }

    private fun setImage(bitmap: Bitmap?, oldCachedImage: Boolean, params: LoadIssueThumbnailParams) {
        if (!isValidTask()) {
            return
        }

        // Preparation and the memory cache use the task's own params, while the holder receives
        // the passed params, which may be a clone with an earlier date.
        val processedBitmap = this.params.prepareImage(bitmap)
        if (processedBitmap != null && isValidTask()) {
            this.params.cache?.let {
                // Old images stay out of the memory cache because they would be stored under the
                // current issue's key.
                if (!oldCachedImage) {
                    it.put(this.params.urlParams, processedBitmap)
                }
            }

            mViewHolder.setBitmap(processedBitmap, oldCachedImage, params)
            setBitmapDone = true
        }
    }

}
