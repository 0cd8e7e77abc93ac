package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import java.util.LinkedList

/**
 * One composite row shape. [type] is its FlowBlock.TYPE_ARTICLE_COMPOSITE_* code, [elementsNeeded]
 * the number of articles it shows, and [images] tells which of its slots show a picture.
 */
abstract class Block(val type: Int, val elementsNeeded: Int, private val images: BooleanArray = BooleanArray(elementsNeeded)) {

    /**
     * Fits when the head of [data] holds elementsNeeded article cards and the article of every
     * picture slot has a top image.
     */
    open fun validate(data: LinkedList<FlowBlock>): Boolean {
        if (data.size < elementsNeeded) return false
        for (i in 0 until elementsNeeded) {
            val card = data[i] as? ArticleCardView ?: return false
            if (images[i] && card.article.topImage == null) return false
        }
        return true
    }
}
