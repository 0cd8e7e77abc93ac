/*
 * Four-column row that takes the next four article cards; no slot asks for a picture, so top
 * images are never checked.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class FourArticlesNoImages : Block(FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_4ART_NOIMAGE, 4, booleanArrayOf(false, false, false, false))
