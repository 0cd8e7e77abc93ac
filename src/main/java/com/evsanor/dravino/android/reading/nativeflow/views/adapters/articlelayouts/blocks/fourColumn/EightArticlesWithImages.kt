/*
 * Four-column row of eight article cards that fits only when the next eight flow blocks are
 * article cards and each has a top image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class EightArticlesWithImages : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_8ART_IMAGES, 8, booleanArrayOf(true, true, true, true, true, true, true, true))
