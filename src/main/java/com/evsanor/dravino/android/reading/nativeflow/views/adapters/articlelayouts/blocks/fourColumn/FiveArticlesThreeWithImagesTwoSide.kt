/*
 * Five-article four-column row: the next five blocks must be article cards, and the first three
 * need a top image while the last two don't.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class FiveArticlesThreeWithImagesTwoSide : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_5ART_IMAGES, 5, booleanArrayOf(true, true, true, false, false))
