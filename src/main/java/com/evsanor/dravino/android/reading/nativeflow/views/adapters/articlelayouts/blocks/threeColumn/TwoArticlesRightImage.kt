/*
 * Three-column row of two article cards where only the second card, not the first, must have a top
 * image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class TwoArticlesRightImage : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_2ART_RIGHTIMAGE, 2, booleanArrayOf(false, true))
