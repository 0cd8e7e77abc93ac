/*
 * Forwards layout changes of a card view to one of two static handlers on
 * SearchTabletArticleViewHolder, picked by variant, passing along the same ref, holder and card on
 * every call.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.View
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import kotlin.jvm.internal.Ref

/**
 * The ref is handed to the handler on every layout pass, so the handler can read or replace its
 * element between passes.
 */
class TabletArticleLayoutListener(
    val ref: Ref.ObjectRef<*>,
    val holder: SearchTabletArticleViewHolder,
    val cardView: ArticleCardView,
    val variant: Int
) : View.OnLayoutChangeListener {

    /**
     * The listener does no filtering and passes all nine bounds through unchanged.
     */
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Only 0 selects onCardLayoutChange, and every other value, such as 1 or -1, selects
        // onCardRelayout.
        when (variant) {
            0 -> SearchTabletArticleViewHolder.onCardLayoutChange(
                ref,
                holder,
                cardView,
                view,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
            else -> SearchTabletArticleViewHolder.onCardRelayout(
                ref,
                holder,
                cardView,
                view,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }
    }
}
