package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block
import java.util.LinkedList

/**
 * Universal row: takes up to 3 articles, so it fits whenever an article card is next.
 */
class UpToThreeArticles : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_UNIVERSAL, 3) {
    override fun validate(data: LinkedList<FlowBlock>): Boolean = data.peek() is ArticleCardView
}
