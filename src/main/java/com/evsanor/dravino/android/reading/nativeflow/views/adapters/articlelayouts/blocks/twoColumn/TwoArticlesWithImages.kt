/*
 * A two-column row block for two articles that both have images: count 2, and a true flag for each
 * place.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class TwoArticlesWithImages : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_2ART, 2, booleanArrayOf(true, true))
