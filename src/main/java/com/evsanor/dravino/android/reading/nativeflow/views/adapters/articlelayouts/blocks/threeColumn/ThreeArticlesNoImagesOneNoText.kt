/*
 * Three-column row with its own type code that fits any three consecutive article cards, since
 * none of its slots needs a top image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesNoImagesOneNoText : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_3ART_NOIMAGE_1NOTEXT, 3, booleanArrayOf(false, false, false))
