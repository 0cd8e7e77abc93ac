/*
 * A two-column row block for two articles, one with an image: the flags are true for the first
 * place and false for the second.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class TwoArticlesOneImage : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_2ART_1IMAGE, 2, booleanArrayOf(true, false))
