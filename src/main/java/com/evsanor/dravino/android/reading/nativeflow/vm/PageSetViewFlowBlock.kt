package com.evsanor.dravino.android.reading.nativeflow.vm

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

/**
 * A bookmarked page set in the flow; id and type come from its block.
 */
class PageSetViewFlowBlock(block: FlowBlock) : ViewFlowBlock(block)
