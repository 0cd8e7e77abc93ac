/*
 * Shows an article's page thumbnail in the home feed radio preview with a translucent fog over it.
 * Changing the article clears both images, builds the thumbnail URL on a background thread and
 * returns to the UI thread to start the download. When the download finishes, showArticleHighlight
 * recreates the fog bitmap at the preview's size. A generation counter discards results for an
 * article that has since been replaced.
 */
package com.evsanor.dravino.android.radio.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff

import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.graphics.BitmapDownloaderTask
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.model.RadioArticle

import timber.log.Timber

class HomeFeedRadioPagePreview(context: Context) : RadioPagePreview(context) {

    /**
     * Incremented on each article change. A posted load goes ahead only if the value it captured
     * still equals this one.
     */
    private var loadGeneration = 0

    override fun articleChanged(article: RadioArticle) {
        pagePreviewFog.setImageBitmap(null)
        pagePreview.setImageBitmap(null)
        val generation = ++loadGeneration

        Thread {
            // Built off the main thread because the base URL lookup blocks on blockingGet.
            val url = buildArticleImageUrl(article)
            pagePreview.post {
                if (generation != loadGeneration) return@post
                val task = BitmapDownloaderTask(pagePreview, url) {
                    showArticleHighlight()
                }

                ImageLoaderManager.getInstance().execute(task)
            }
        }.start()
    }

    private fun buildArticleImageUrl(article: RadioArticle): String? {
        if (article.article != null && article.article.issue != null) {
            return ThumbnailUrl().create(object : ThumbnailUrl.Provider {
                override fun provideBaseUrl(): String? {
                    val service = ServiceLocator.getInstance().serviceManager.preferredService
                    return service?.let { ClientConfigService.getThumbnailUrl(it).blockingGet() }
                }

                override fun provideParameters(): ThumbnailUrl.Parameters {
                    return ThumbnailUrl.Parameters(
                        article.article.issue?.cid,
                        article.article.page?.number,
                        null,
                        article.article.issue?.dateString,
                        article.article.issue?.version,
                        null,
                        null,
                        PAGE_HEIGHT,
                        null
                    )
                }
            })
        }
        return null
    }

    override fun showArticleHighlight() {
        try {
            // The previous fog bitmap is recycled before a new one sized to the preview replaces
            // it. If creation throws, for example because the preview has zero width or height
            // before layout, the fog is cleared instead.
            fogBitmap?.recycle()
            fogBitmap = Bitmap.createBitmap(pagePreview.width, pagePreview.height, Bitmap.Config.ARGB_8888)
        } catch (t: Throwable) {
            Timber.e(t)
            pagePreviewFog.setImageBitmap(null)
            return
        }

        fogBitmap?.let {
            val canvas = Canvas(it)
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            // Fills the whole preview with black at alpha 0x88, with no hole cut out.
            canvas.drawARGB(0x88, 0, 0, 0)
            pagePreviewFog.setImageBitmap(it)
        }
    }

    companion object {
        private const val PAGE_HEIGHT = 550
    }
}
