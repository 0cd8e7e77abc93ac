/*
 * Four-column row that needs six article cards at the head of the queue; no slot is checked for a
 * top image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class SixArticlesNoImages : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_6ART_NOIMAGE, 6, booleanArrayOf(false, false, false, false, false, false))
