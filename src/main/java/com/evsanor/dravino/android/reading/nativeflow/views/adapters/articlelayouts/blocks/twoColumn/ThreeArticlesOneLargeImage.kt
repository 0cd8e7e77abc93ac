/*
 * Two-column row of three article cards where only the first card's article must have a top image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesOneLargeImage : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_3ART_1LARGEIMAGE, 3, booleanArrayOf(true, false, false))
