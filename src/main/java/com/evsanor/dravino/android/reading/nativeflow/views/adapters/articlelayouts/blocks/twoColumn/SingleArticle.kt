/*
 * Two-column row that fits whenever the next flow block is an article card; its one slot needs no
 * picture.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class SingleArticle : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_1ART, 1, booleanArrayOf(false))
