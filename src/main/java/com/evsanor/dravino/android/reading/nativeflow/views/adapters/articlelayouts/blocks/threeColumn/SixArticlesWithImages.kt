/*
 * Three-column row that fits only when the next six flow blocks are article cards and all six have
 * top images.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class SixArticlesWithImages : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_6ART_WITHIMAGES, 6, booleanArrayOf(true, true, true, true, true, true))
