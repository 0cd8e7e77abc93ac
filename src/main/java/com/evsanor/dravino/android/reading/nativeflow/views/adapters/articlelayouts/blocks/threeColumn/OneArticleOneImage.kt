/*
 * Three-column row for a single article card, which fits only if that card's article has a top
 * image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class OneArticleOneImage : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_1ART_1IMAGE, 1, booleanArrayOf(true))
