/*
 * Four-column row of three article cards with no picture slots, so any three consecutive cards
 * fit; it also holds a Context property.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import android.content.Context
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesNoImage(val context: Context) : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_3ART_NOIMAGE, 3, booleanArrayOf(false, false, false))
