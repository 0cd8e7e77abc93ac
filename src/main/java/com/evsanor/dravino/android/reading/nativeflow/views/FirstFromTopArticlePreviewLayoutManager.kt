/*
 * Works like ArticlePreviewLayoutManager, except that the image it picks is always the article's
 * first flow image. It gives null when the article or its image list is null, or when the list is
 * empty.
 */
package com.evsanor.dravino.android.reading.nativeflow.views

import android.content.Context

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Image

class FirstFromTopArticlePreviewLayoutManager
(context: Context, availableWidth: Int, availableHeight: Int) : ArticlePreviewLayoutManager(context, availableWidth, availableHeight) {

    override fun findBestImage(article: Article?): Image? =
            article?.imagesForFlow?.firstOrNull()
}
