/*
 * Four-column row with the 3ART_NOIMAGE_2COL type code that fits any three consecutive article
 * cards, since none of its slots needs a picture.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesNoImages2Column : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_3ART_NOIMAGE_2COL, 3, booleanArrayOf(false, false, false))
