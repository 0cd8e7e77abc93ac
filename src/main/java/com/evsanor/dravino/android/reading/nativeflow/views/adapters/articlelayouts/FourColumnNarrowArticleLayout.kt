/*
 * Defines the four-column layout for narrow viewports: fifteen block shapes tried in a fixed
 * starting order, plus one universal block for articles that no shape takes. The factory calls
 * register while it sets up, and the layout joins the queue only if the viewport is wide enough,
 * so smaller viewports leave it out of the round-robin.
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
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesNoImages2Column
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesOneImage2Column2Side
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesOneImage2Side
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.UpToFourArticles

/**
 * Each instance builds its own block objects, so the rotation of block order in ArticleLayout
 * applies per instance.
 */
class FourColumnNarrowArticleLayout(val context: Context) : ArticleLayout() {
    init {
        // Only some blocks take the Context, and the rest are built without arguments.
        val threeArticlesOneImage2Side = ThreeArticlesOneImage2Side(context)
        val fourArticlesWithImages = FourArticlesWithImages()
        val fourArticlesNoImages = FourArticlesNoImages()
        val eightArticlesWithImages = EightArticlesWithImages()
        val fiveArticlesThreeWithImagesTwoSide = FiveArticlesThreeWithImagesTwoSide()
        val fourArticlesTwoWithImagesTwoNoImages = FourArticlesTwoWithImagesTwoNoImages()
        val fourArticlesTwoWithImagesTwoNoImagesLongTitles = FourArticlesTwoWithImagesTwoNoImagesLongTitles()
        val sixArticlesNoImages = SixArticlesNoImages()
        val threeArticlesCenterImageTwoSide = ThreeArticlesCenterImageTwoSide(context)
        val threeArticlesCenterImageTwoSideOneRow = ThreeArticlesCenterImageTwoSideOneRow(context)
        val threeArticlesNoImage = ThreeArticlesNoImage(context)
        val threeArticlesNoImage2SideWithImage = ThreeArticlesNoImage2SideWithImage(context)
        val threeArticlesNoImageOneSideWithImage = ThreeArticlesNoImageOneSideWithImage(context)
        val threeArticlesNoImages2Column = ThreeArticlesNoImages2Column()
        val threeArticlesOneImage2Column2Side = ThreeArticlesOneImage2Column2Side(context)
        // The order given here is the starting priority: the first shape that validates is used,
        // then moved to the back of the list.
        blocks(
                threeArticlesOneImage2Side,
                fourArticlesWithImages,
                fourArticlesNoImages,
                eightArticlesWithImages,
                fiveArticlesThreeWithImagesTwoSide,
                fourArticlesTwoWithImagesTwoNoImages,
                fourArticlesTwoWithImagesTwoNoImagesLongTitles,
                sixArticlesNoImages,
                threeArticlesCenterImageTwoSide,
                threeArticlesCenterImageTwoSideOneRow,
                threeArticlesNoImage,
                threeArticlesNoImage2SideWithImage,
                threeArticlesNoImageOneSideWithImage,
                threeArticlesNoImages2Column,
                threeArticlesOneImage2Column2Side
        )
        // This block is tried only when the caller allows universal layouts and no supported block
        // validates.
        universalBlocks (
                UpToFourArticles()
        )
    }

    companion object {

        /**
         * Adds a fresh instance to queue instead of returning one, and a viewport below the
         * threshold adds nothing.
         */
        fun register(queue: MutableList<ArticleLayout>, context: Context, viewPort: Point) {
            // The viewport's x is compared with the dimension GlobalConfiguration.getDimensionSize
            // returns for 1080. The factory passes the viewport here only when x is not greater
            // than y.
            if (viewPort.x >= GlobalConfiguration.getDimensionSize(1080)) {
                queue.add(FourColumnNarrowArticleLayout(context))
            }
        }
    }
}
