/*
 * Turns a feed of flow blocks into view blocks, laying out each run of articles with ArticleLayout
 * instances kept per screen orientation. The constructor registers layouts for portrait and
 * landscape, and each call to the private buildLayout takes the next layout of one orientation in
 * round-robin order. Runs are laid out for both orientations so both can be cached on a following
 * continue section, but only the device orientation's blocks reach the output. A saved list of
 * block types can replay an earlier layout before fresh layouts fill the rest.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionContinue
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block
import com.evsanor.dravino.android.reading.nativeflow.vm.CompositeArticlesViewBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import java.util.LinkedList

class ArticleLayoutFactory(val context: Context, viewPort: Point, val orientation: Int) {

    /**
     * A HashMap to store 'factories'
     */
    private val layouts: Map<Int, MutableList<ArticleLayout>>

    /**
     * Storing iterators, to iterate circularly
     */
    private val iterators: MutableMap<Int, Int>

    init {
        layouts = mapOf(
                Configuration.ORIENTATION_PORTRAIT to mutableListOf<ArticleLayout>(),
                Configuration.ORIENTATION_LANDSCAPE to mutableListOf<ArticleLayout>()
        )
        iterators = mutableMapOf(
                Configuration.ORIENTATION_PORTRAIT to 0,
                Configuration.ORIENTATION_LANDSCAPE to 0
        )
    }

    /**
     * Registers layouts for the viewport as given, then swaps its x and y and registers for the
     * other orientation. Example: 1200x1920 fills portrait first, then as 1920x1200 fills
     * landscape. The swap changes the caller's Point object.
     */
    init {
        layouts[Configuration.ORIENTATION_LANDSCAPE]?.let {
            layouts[Configuration.ORIENTATION_PORTRAIT]?.let {
                if (viewPort.x > viewPort.y) {
                    FourColumnWideArticleLayout.register(layouts[Configuration.ORIENTATION_LANDSCAPE]!!, context, viewPort)
                    ThreeColumnArticleLayout.register(layouts[Configuration.ORIENTATION_LANDSCAPE]!!, context, viewPort)
                    TwoColumnArticleLayout.register(layouts[Configuration.ORIENTATION_LANDSCAPE]!!, context, viewPort)
                } else {
                    FourColumnNarrowArticleLayout.register(layouts[Configuration.ORIENTATION_PORTRAIT]!!, context, viewPort)
                    ThreeColumnArticleLayout.register(layouts[Configuration.ORIENTATION_PORTRAIT]!!, context, viewPort)
                    TwoColumnArticleLayout.register(layouts[Configuration.ORIENTATION_PORTRAIT]!!, context, viewPort)
                }
                // This check runs after the first pass only, and throws when neither list received
                // a layout.
                if (layouts[Configuration.ORIENTATION_LANDSCAPE]!!.isEmpty() && layouts[Configuration.ORIENTATION_PORTRAIT]!!.isEmpty()) {
                    throw RuntimeException("No valid layout for current screen")
                }

                // flipping viewPort
                viewPort.set(viewPort.y, viewPort.x)
                if (viewPort.x > viewPort.y) {
                    FourColumnWideArticleLayout.register(layouts[Configuration.ORIENTATION_LANDSCAPE]!!, context, viewPort)
                    ThreeColumnArticleLayout.register(layouts[Configuration.ORIENTATION_LANDSCAPE]!!, context, viewPort)
                    TwoColumnArticleLayout.register(layouts[Configuration.ORIENTATION_LANDSCAPE]!!, context, viewPort)
                } else {
                    FourColumnNarrowArticleLayout.register(layouts[Configuration.ORIENTATION_PORTRAIT]!!, context, viewPort)
                    ThreeColumnArticleLayout.register(layouts[Configuration.ORIENTATION_PORTRAIT]!!, context, viewPort)
                    TwoColumnArticleLayout.register(layouts[Configuration.ORIENTATION_PORTRAIT]!!, context, viewPort)
                }

            }
        }
    }

    /**
     * Non-article blocks are copied through as they are, type 9 blocks are dropped, and each run
     * that starts at a type 2 block is replaced with laid-out composite blocks.
     */
    fun buildLayout(data: List<FlowBlock>, unusedData: MutableList<FlowBlock>, defaultLayout: List<Int>?, allowUniversalLayouts: Boolean): List<ViewFlowBlock> {
        val result: MutableList<ViewFlowBlock> = ArrayList()
        var index = 0
        while (index < data.size) {
            when (data[index].type) {
                2 -> {
                    val continueSectionIndex = findEndOfArticleBlock(data, index)
                    // A HomefeedSectionContinue directly after the run receives the cached
                    // layouts. It is not consumed here, and the next pass of the loop handles it.
                    val cont = if (data.size > continueSectionIndex && data[continueSectionIndex] is HomefeedSectionContinue) {
                        data[continueSectionIndex] as HomefeedSectionContinue
                    } else null

                    // Ad blocks inside the run are dropped, so only articles are laid out.
                    val run = data.slice(index until continueSectionIndex).filter { it.type == FlowBlock.TYPE_ARTICLE }
                    // restoreLayout returns the number of articles it placed. When replay fails it
                    // returns the run's article count, which ends this run.
                    val used = if (defaultLayout.isNullOrEmpty()) 0 else restoreLayout(result, run, defaultLayout)

                    // Only the articles past the replayed prefix are laid out fresh, once per
                    // orientation. Example: 10 articles with a saved layout that places 7 leaves 3
                    // to lay out.
                    if (used < run.size) {
                        val dataToBuild = run.drop(used)
                        buildLayout(result, Configuration.ORIENTATION_PORTRAIT, dataToBuild, unusedData, cont, allowUniversalLayouts)
                        buildLayout(result, Configuration.ORIENTATION_LANDSCAPE, dataToBuild, unusedData, cont, allowUniversalLayouts)
                    }
                    index = continueSectionIndex
                }
                9 -> {
                    // don't do anything with this type of block
                    index++
                }
                else -> {
                    result.add(ViewFlowBlock(data[index]))
                    index++
                }
            }
        }
        return result
    }

    /**
     * Builds data with the current layout of currentOrientation and emits it only when that is the
     * device orientation. It caches the result on the continue section either way, then advances
     * that orientation's index. Example: with 3 layouts at index 2, the index goes to 3 and wraps
     * to 0.
     */
    private fun buildLayout(target: MutableList<ViewFlowBlock>, currentOrientation: Int, data: List<FlowBlock>, unusedData: MutableList<FlowBlock>, continueSection: HomefeedSectionContinue?, allowUniversalLayouts: Boolean) {
        iterators[currentOrientation]?.let {
            var iterator = it
            layouts[currentOrientation]?.let {
                val currentUnused = mutableListOf<FlowBlock>()
                // Building layout
                val layout = it[iterator].buildLayout(data, currentUnused, allowUniversalLayouts)
                if (currentOrientation == orientation) {
                    target.addAll(layout)
                    unusedData.addAll(currentUnused)
                }
                continueSection?.homeFeedSection?.cacheLayout(currentOrientation, layout)

                // Guarantee to move to the next layout
                iterator++
                iterators[currentOrientation] = iterator

                // Circle back if needed
                if (iterators[currentOrientation] == it.size) {
                    iterators[currentOrientation] = 0
                }
            }
        }
    }

    /**
     * Returns the index of the first block from start that is neither article nor ad block, or
     * data.size when the run reaches the end.
     */
    private fun findEndOfArticleBlock(data: List<FlowBlock>, start: Int): Int {
        var result = start
        while (result < data.size && (data[result].type == FlowBlock.TYPE_ARTICLE || data[result].type == FlowBlock.TYPE_ADBLOCK)) {
            result++
        }
        return result
    }

    private fun findLayoutByType(articleLayouts: MutableList<ArticleLayout>, needle: Int): Block? {
        articleLayouts.forEach {
            val layout = it.findBlockByType(needle)
            if (layout != null) {
                return layout
            }
        }

        return null
    }

    /**
     * Replays defaultLayout's block types in order for the device orientation. For each one it
     * pops elementsNeeded articles from the front of the pool, and it returns the number of
     * articles placed. Example: types needing 3 and 4 articles over 10 articles return 7.
     */
    private fun restoreLayout(target: MutableList<ViewFlowBlock>, data: List<FlowBlock>, defaultLayout: List<Int>): Int {
        val pool = LinkedList(data)
        val totalArticles = pool.size
        var usedArticles = 0
        val tempResult: MutableList<ViewFlowBlock> = mutableListOf()

        for(blockType in defaultLayout) {
            val cardList: MutableList<ArticleCardView> = mutableListOf()
            // The lookup finds the first registered layout, in list order, whose supported blocks
            // include this type.
            val layout = layouts[orientation]?.let { findLayoutByType(it, blockType) }

            if (layout == null || !layout.validate(pool)) {
                // Blocks already built are kept, and the empty build only advances the device
                // orientation's layout index. Articles still in the pool go neither into target
                // nor into unusedData.
                target.addAll(tempResult)
                buildLayout(target, orientation, emptyList(), pool, null, false)
                return totalArticles
            }

            while (cardList.size < layout.elementsNeeded && !pool.isEmpty()) {
                val c = pool.pop() as ArticleCardView?
                if (c != null) {
                    cardList.add(c)
                    ++usedArticles
                }
            }
            tempResult.add(CompositeArticlesViewBlock(CompositeArticlesBlock(blockType, cardList)))
        }

        target.addAll(tempResult)
        return usedArticles
    }
}
