/*
 * Builds an image from a video by running the image loader on it and copying six fields of the
 * result into this instance.
 */
package com.evsanor.dravino.android.core.layout

class VideoPreviewImage(val articleVideo: ArticleVideo): Image() {
    init {
        val newInstance: Image = Image.Loader.parse(articleVideo)
        mRect = newInstance.mRect
        mSrcUrl = newInstance.mSrcUrl
        mArticle = newInstance.mArticle
        mRegionGuid = newInstance.mRegionGuid
        mCaption = newInstance.mCaption
        mByline = newInstance.mByline
    }
}
