package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block
import java.util.LinkedList

/**
 * Universal row: takes up to 2 articles, so it fits whenever an article card is next.
 */
class UpToTwoArticles : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_UNIVERSAL, 2) {
    override fun validate(data: LinkedList<FlowBlock>): Boolean = data.peek() is ArticleCardView
}
