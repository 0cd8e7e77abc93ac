/*
 * Draws an article's comment-count bubble as a cached bitmap that sits centred on the right edge
 * of the article's rect, just above its top edge, and hit-tests that same area. Page rect values
 * are multiplied by the current scale before they are compared or drawn, and draw adds the dx/dy
 * offset as well. The bitmap is rebuilt only when the scale or the comment count changes.
 */
package com.evsanor.dravino.android.newspaperview

import android.graphics.Canvas
import android.graphics.RectF

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.view.CommentsBubble

class CommentsBubbleView(article: Article) : CommentsBubble(article), PageDisplayActiveRegion {

    override fun intersects(canvasRect: RectF, mCurrentScale: Float): Boolean {
        // A scaled copy is used because RectF.intersect shrinks its receiver to the overlap, which
        // would otherwise change mRect.
        val rect = RectF(
            mRect.left * mCurrentScale,
            mRect.top * mCurrentScale,
            mRect.right * mCurrentScale,
            mRect.bottom * mCurrentScale
        )
        return rect.intersect(canvasRect)
    }

    /**
     * Matches draw's placement without the dx/dy offset; for example, right 100, scale 2 and
     * bitmap width 40 accept x between 180 and 220. The test fails until a bitmap exists.
     */
    override fun intersects(x: Float, y: Float, mCurrentScale: Float): Boolean {
        return mCached != null &&
            x > mRect.right * mCurrentScale - mCached!!.width / 2 &&
            x < mRect.right * mCurrentScale + mCached!!.width / 2 &&
            y > mRect.top * mCurrentScale - mCached!!.height &&
            y < mRect.top * mCurrentScale
    }

    override fun draw(
        canvas: Canvas,
        dx: Float,
        dy: Float,
        scale: Float,
        minScale: Float,
        selected: Boolean,
        animationStage: Float
    ): RectF? {
        // With no comments, nothing is drawn and no bitmap is built.
        if (mCount == 0) {
            return null
        }

        // The bitmap is rebuilt when the current scale or count differs from the cached one, or
        // when none exists; it is sized by the scale relative to minScale.
        if (mCachedScale != scale || mCachedCount != mCount || mCached == null) {
            createBitmap(scale / minScale)
        }

        mCached?.let { cachedBmp ->
            mRect?.let { rect ->
                canvas.drawBitmap(
                    cachedBmp,
                    rect.right * scale + dx - cachedBmp.width / 2,
                    rect.top * scale + dy - cachedBmp.height,
                    null
                )
            }
        }
        // Returns null in every case.
        return null
    }

    override fun getActiveObject(): Any {
        return mArticle
    }

    override fun getRect(): RectF {
        return mRect
    }
}
