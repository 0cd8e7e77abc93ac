/*
 * Three-column row that fits when the next five flow blocks are article cards; no slot needs a top
 * image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class FiveArticlesNoImages : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_5ART_NOIMAGE, 5, booleanArrayOf(false, false, false, false, false))
