/*
 * Three-column row that fits three consecutive article cards only when every one of them has a top
 * image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesWithImages : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_3ART_WITHIMAGES, 3, booleanArrayOf(true, true, true))
