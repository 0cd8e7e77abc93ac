package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block
import java.util.LinkedList

/**
 * Universal row: takes up to 4 articles, so it fits whenever an article card is next.
 */
class UpToFourArticles : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_UNIVERSAL, 4) {
    override fun validate(data: LinkedList<FlowBlock>): Boolean = data.peek() is ArticleCardView
}
