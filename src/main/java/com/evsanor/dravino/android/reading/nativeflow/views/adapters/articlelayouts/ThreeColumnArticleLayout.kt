/*
 * Supplies a three-column article layout, offered when the viewport is at least as wide as
 * GlobalConfiguration.getDimensionSize(800). The companion's register function appends a new
 * instance to the caller's queue of candidate layouts. The constructor passes the three-column
 * block types to the ArticleLayout base through blocks, and gives UpToThreeArticles separately to
 * universalBlocks. None of these blocks is built with the Context, so the stored context is not
 * used inside this class.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts

import android.content.Context
import android.graphics.Point

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.FiveArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.FourArticlesTwoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.OneArticleOneImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.SixArticlesWithImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.ThreeArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.ThreeArticlesNoImagesOneNoText
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.ThreeArticlesOneImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.ThreeArticlesTwoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.ThreeArticlesWithImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.TwoArticlesCenterImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.TwoArticlesLeftImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.TwoArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.TwoArticlesRightImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.UpToThreeArticles

class ThreeColumnArticleLayout(val context: Context) : ArticleLayout() {
    companion object {
        fun register(queue: MutableList<ArticleLayout>, context: Context, viewPort: Point) {
            // The comparison is >=, so a width equal to getDimensionSize(800) qualifies. That same
            // width also falls inside the closed range that TwoColumnArticleLayout.register
            // checks, so both layouts can be queued for it.
            if (viewPort.x >= GlobalConfiguration.getDimensionSize(800)) {
                queue.add(ThreeColumnArticleLayout(context))
            }
        }
    }

    init {
        // A new set of block instances is created for every ThreeColumnArticleLayout, so
        // separately constructed layouts never share block objects.
        blocks(OneArticleOneImage(),

                TwoArticlesCenterImage(),
                TwoArticlesLeftImage(),
                TwoArticlesNoImages(),
                TwoArticlesRightImage(),

                ThreeArticlesWithImages(),
                ThreeArticlesNoImages(),
                ThreeArticlesNoImagesOneNoText(),
                ThreeArticlesOneImage(),
                ThreeArticlesTwoImages(),

                FourArticlesTwoImages(),

                FiveArticlesNoImages(),

                SixArticlesWithImages())

        universalBlocks(UpToThreeArticles())
    }
}
