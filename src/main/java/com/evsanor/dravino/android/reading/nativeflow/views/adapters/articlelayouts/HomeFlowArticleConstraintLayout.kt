/*
 * A ConstraintLayout that sets its own height to the tallest vertical stack of article children,
 * then stretches every article to fill that height. onMeasure runs two passes. First,
 * non-Guideline children wrap their content and are measured, and findMaxChainHeight sums their
 * heights along bottomToTop links. Then the children switch to MATCH_CONSTRAINT and are measured
 * again against that sum.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import kotlin.math.max

class HomeFlowArticleConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
   : ConstraintLayout(context, attrs, defStyleAttr) {

    // Follows each child's constraint chain and returns the tallest summed height.
    private fun findMaxChainHeight(): Int {
        var maxHeight = 0
        (0 until childCount).map { getChildAt(it) }.forEach {
            if (it !is Guideline) {
                var curView = it
                // For example, A measures 120 and its bottomToTop points at B, which measures 80
                // and has no bottomToTop. Starting at A gives 200 and starting at B gives 80, so
                // the result is 200. Margins are not added.
                var height = curView.measuredHeight
                while (true) {
                    // Every child must carry ConstraintLayout.LayoutParams, or this cast throws.
                    val next = curView.layoutParams as ConstraintLayout.LayoutParams
                    if (next.bottomToTop == View.NO_ID) {
                        maxHeight = max(maxHeight, height)
                        break
                    }
                    // A bottomToTop id that matches no child ends the chain with the height summed
                    // so far.
                    val v = findChild(next.bottomToTop)
                    if (v != null) {
                        height += v.measuredHeight
                        curView = v
                    } else {
                        maxHeight = max(maxHeight, height)
                        break
                    }
                }
            }
        }
        return maxHeight
    }

    private fun findChild(id: Int): View? {
        for (view in (0) until childCount) {
            val c = getChildAt(view)
            if (c.id == id)
                return c
        }
        return null
    }

    private fun setArticlesToWrapContent() {
        (0 until childCount).map { getChildAt(it) }.forEach {
            if (it !is Guideline) {
                it.layoutParams.height = LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun setArticlesToFillParent() {
        (0 until childCount).map { getChildAt(it) }.forEach {
            if (it !is Guideline) {
                // In the second pass each article is sized from its constraints against the fixed
                // parent height.
                it.layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Resetting to WRAP_CONTENT first undoes the MATCH_CONSTRAINT left by the previous
        // measure, so that the first pass records each article's content height.
        setArticlesToWrapContent()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val maxHeight = findMaxChainHeight()
        setArticlesToFillParent()
        // The incoming height spec is replaced with EXACTLY the tallest chain, so articles sized
        // by their constraints fill that height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY))
    }
}
