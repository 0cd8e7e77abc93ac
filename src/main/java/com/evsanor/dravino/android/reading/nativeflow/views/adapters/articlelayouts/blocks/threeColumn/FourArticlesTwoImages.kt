/*
 * Three-column row of four article cards: the first two need a top image and the last two need
 * none.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class FourArticlesTwoImages : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_4ART_2IMAGES, 4, booleanArrayOf(true, true, false, false))
