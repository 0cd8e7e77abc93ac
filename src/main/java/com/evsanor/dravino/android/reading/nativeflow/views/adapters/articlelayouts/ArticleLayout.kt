/*
 * Packs a list of flow blocks into composite view blocks by trying a configured set of block
 * shapes in turn, then universal shapes if the caller allows them. Each instance keeps its block
 * order between calls, because iterateBlocks moves the block it just used to the back. Articles
 * that fit no shape are handed back through unusedData.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts

import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.pickArticles
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block
import com.evsanor.dravino.android.reading.nativeflow.vm.CompositeArticlesViewBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import java.util.LinkedList
import timber.log.Timber

open class ArticleLayout {
    private val supportedBlocks = LinkedList<Block>()
    private val universalBlocks = LinkedList<Block>()

    /**
     * Uses the first block in list order that validates against the remaining data, wraps the
     * articles it picks in one view block and returns true. False means no block fits. Example:
     * with [A, B, C] where only B validates, B is used and the list becomes [A, C, B].
     */
    private fun iterateBlocks(
        blocks: LinkedList<Block>,
        data: LinkedList<FlowBlock>,
        result: MutableList<ViewFlowBlock>,
    ): Boolean {
        for (b in blocks) {
            if (b.validate(data)) {
                result.add(
                    CompositeArticlesViewBlock(
                        CompositeArticlesBlock(
                            b.type,
                            data.pickArticles(b.elementsNeeded)
                        )
                    )
                )
                // The loop returns right after this, so the iterator is not advanced past the
                // removal.
                blocks.remove(b)
                blocks.add(b)
                return true
            }
        }
        return false
    }

    fun blocks(vararg blocks: Block) {
        for (b in blocks) {
            supportedBlocks.add(b)
        }
    }

    fun buildLayout(
        data: List<FlowBlock>,
        unusedData: MutableList<FlowBlock>,
        allowUniversalLayouts: Boolean,
    ): List<ViewFlowBlock> {
        val result = mutableListOf<ViewFlowBlock>()
        // A copy is used, so the caller's list is not changed by picking articles.
        val workingData = LinkedList(data)
        /**
         * Try to fit passed articles to supported layouts
         */
        while (!workingData.isEmpty() && iterateBlocks(supportedBlocks, workingData, result));
        /*
        if passed data still not fit layout, we try fit passed data to universal layout
         */
        while (allowUniversalLayouts
            && !workingData.isEmpty() && iterateBlocks(
                universalBlocks,
                workingData,
                result
            )
        );
        // Leftovers are appended to the caller's list rather than replacing it, and their count is
        // logged as an error.
        if (!workingData.isEmpty()) {
            unusedData.addAll(workingData)
            val logTree = Timber.Forest
            logTree.e(
                a_2.q(logTree, "ArticleLayout",
                    "Some articles left and were not added to result, count: ")
                    .append(workingData.size).toString()
            )
        }

        return result
    }

    /**
     * Searches only the supported blocks, never the universal ones, and returns the first match by
     * type or null.
     */
    fun findBlockByType(type: Int): Block? {
        for (b in supportedBlocks) {
            if (b.type == type) {
                return b
            }
        }
        return null
    }

    fun universalBlocks(vararg blocks: Block) {
        for (b in blocks) {
            universalBlocks.add(b)
        }
    }
}
