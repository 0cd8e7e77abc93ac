/*
 * An Image for comment pictures, built from an attachment preview with a capped size and a
 * rewritten URL, or from a bare URL with a zero rect.
 */
package com.evsanor.dravino.android.reading.nativeflow.model

import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.core.layout.LayoutRect

@Suppress("NAME_SHADOWING")
class CommentImage : Image {
    var commentAttachment: CommentAttachment? = null
        private set

    constructor(attachment: CommentAttachment) : super() {
        commentAttachment = attachment
        // Each side is capped at MAX_PREVIEW_IMAGE_SIZE on its own.
        val imageWidth = if (attachment.previewWidth > CommentAttachment.MAX_PREVIEW_IMAGE_SIZE) CommentAttachment.MAX_PREVIEW_IMAGE_SIZE else attachment.previewWidth
        val imageHeight = if (attachment.previewHeight > CommentAttachment.MAX_PREVIEW_IMAGE_SIZE) CommentAttachment.MAX_PREVIEW_IMAGE_SIZE else attachment.previewHeight

        mRect = LayoutRect(0, 0, imageWidth, imageHeight)
        // Every w<digits>-h<digits> segment is rewritten to the capped rect size, so the requested
        // image matches the rect.
        mSrcUrl = attachment.previewImageUrl.replace("w[0-9]+-h[0-9]+".toRegex(), String.format("w%s-h%s", mRect?.width, mRect?.height))
    }

    constructor(url: String) : super() {
        mRect = LayoutRect(0, 0, 0, 0)
        mSrcUrl = url
    }
}
