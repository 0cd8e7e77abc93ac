/*
 * Supplies a four-column article layout, offered only when the viewport is at least as wide as
 * GlobalConfiguration.getDimensionSize(1080). The companion's register function appends a new
 * instance to the caller's queue of candidate layouts. The init block hands the layout's
 * four-column block types to the ArticleLayout base through blocks, and hands UpToFourArticles
 * separately to universalBlocks. Beyond what the base holds, the layout keeps only the Context,
 * which it forwards to the block types whose constructors take one.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts

import android.content.Context
import android.graphics.Point

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.EightArticlesWithImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.FiveArticlesThreeWithImagesTwoSide
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.FourArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.FourArticlesTwoWithImagesTwoNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.FourArticlesTwoWithImagesTwoNoImagesLongTitles
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.FourArticlesWithImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.SixArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesCenterImageTwoSide
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesCenterImageTwoSideOneRow
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesNoImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesNoImage2SideWithImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesNoImageOneSideWithImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesOneImage2Column2Side
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesOneImage2Side
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.UpToFourArticles

class FourColumnWideArticleLayout(val context: Context) : ArticleLayout() {
    companion object {
        fun register(queue: MutableList<ArticleLayout>, context: Context, viewPort: Point) {
            // The test compares the viewport's x, its width, against the value getDimensionSize
            // returns for 1080. Because the test is >=, a width exactly equal to that value still
            // qualifies. Below it nothing is added, so the queue may get no four-column layout at
            // all.
            if (viewPort.x >= GlobalConfiguration.getDimensionSize(1080)) {
                queue.add(FourColumnWideArticleLayout(context))
            }
        }
    }

    init {
        // Each layout builds its own fresh block instances here, in this order, each time it is
        // constructed. The context-taking variants all receive the same Context the layout was
        // built with.
        blocks(ThreeArticlesOneImage2Side(context),

                FourArticlesWithImages(),

                FourArticlesNoImages(),

                EightArticlesWithImages(),

                FiveArticlesThreeWithImagesTwoSide(),

                FourArticlesTwoWithImagesTwoNoImages(),

                FourArticlesTwoWithImagesTwoNoImagesLongTitles(),

                SixArticlesNoImages(),

                ThreeArticlesCenterImageTwoSide(context),

                ThreeArticlesCenterImageTwoSideOneRow(context),

                ThreeArticlesNoImage(context),

                ThreeArticlesNoImage2SideWithImage(context),

                ThreeArticlesNoImageOneSideWithImage(context),

                ThreeArticlesOneImage2Column2Side(context))

        universalBlocks(UpToFourArticles())
    }
}
