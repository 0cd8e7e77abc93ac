/*
 * Supplies a two-column article layout for viewports no wider than
 * GlobalConfiguration.getDimensionSize(800). The companion's register function appends an instance
 * to the caller's queue when the viewport width lies in a closed range of dimension sizes. The
 * constructor hands the two-column block types to the ArticleLayout base through blocks, and
 * passes UpToTwoArticles to universalBlocks. No block here takes the Context.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts

import android.content.Context
import android.graphics.Point

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.FourArticlesOneLargeTwoSmallImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.FourArticlesThreeSmallImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.SingleArticle
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.SingleArticleRightImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.ThreeArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.ThreeArticlesOneLargeImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.ThreeArticlesTwoSmallImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.TwoArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.TwoArticlesOneImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.TwoArticlesWithImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.UpToTwoArticles

class TwoColumnArticleLayout(val context: Context) : ArticleLayout() {
    companion object {
        fun register(queue: MutableList<ArticleLayout>, context: Context, viewPort: Point) {
            // rangeTo builds a closed IntRange, so both ends count. A width equal to
            // getDimensionSize(800) is accepted here and also by ThreeColumnArticleLayout's >=
            // test. A width above it adds nothing from this layout.
            if (GlobalConfiguration.getDimensionSize(0)
                            .rangeTo(GlobalConfiguration.getDimensionSize(800))
                            .contains(viewPort.x)) {
                queue.add(TwoColumnArticleLayout(context))
            }
        }
    }

    init {
        // Every layout built here gets its own fresh block instances, listed in this order.
        blocks(FourArticlesThreeSmallImages(),

                FourArticlesOneLargeTwoSmallImages(),

                SingleArticle(),
                SingleArticleRightImage(),

                ThreeArticlesNoImages(),
                ThreeArticlesOneLargeImage(),
                ThreeArticlesTwoSmallImages(),

                TwoArticlesNoImages(),
                TwoArticlesOneImage(),
                TwoArticlesWithImages())

        universalBlocks(UpToTwoArticles())
    }
}
