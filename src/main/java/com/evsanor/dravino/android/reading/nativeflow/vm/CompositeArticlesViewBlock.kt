/*
 * Display wrapper for a composite-articles block; it adds nothing to ViewFlowBlock.
 */
package com.evsanor.dravino.android.reading.nativeflow.vm

import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock

class CompositeArticlesViewBlock(block: CompositeArticlesBlock) : ViewFlowBlock(block)
