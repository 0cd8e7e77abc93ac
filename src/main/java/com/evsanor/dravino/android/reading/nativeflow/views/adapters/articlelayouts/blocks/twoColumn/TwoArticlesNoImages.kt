/*
 * A two-column row block: Block gets the FlowBlock type for two articles without images, the count
 * 2 and a false flag for each place.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class TwoArticlesNoImages : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_2ART_NOIMAGES, 2, booleanArrayOf(false, false))
