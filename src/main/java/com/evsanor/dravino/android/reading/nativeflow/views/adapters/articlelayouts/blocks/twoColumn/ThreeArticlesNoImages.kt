/*
 * Two-column row that fits any three consecutive article cards, since none of its three slots asks
 * for a top image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesNoImages : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_3ART_NO_IMAGE, 3, booleanArrayOf(false, false, false))
