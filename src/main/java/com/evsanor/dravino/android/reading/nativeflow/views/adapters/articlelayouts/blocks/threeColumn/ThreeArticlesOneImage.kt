/*
 * Three-column row of three article cards where only the first card's article must have a top
 * image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesOneImage : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_3ART_1IMAGE, 3, booleanArrayOf(true, false, false))
