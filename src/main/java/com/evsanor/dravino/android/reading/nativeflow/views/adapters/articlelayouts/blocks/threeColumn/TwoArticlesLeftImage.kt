/*
 * Three-column row of two article cards: the first needs a top image, and the second is checked
 * only for being a card.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class TwoArticlesLeftImage : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_2ART_LEFTIMAGE, 2, booleanArrayOf(true, false))
