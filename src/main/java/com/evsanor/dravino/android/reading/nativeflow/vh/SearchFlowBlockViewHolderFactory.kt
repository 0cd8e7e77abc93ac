/*
 * Picks view holders for search results. Section headers and article view types get
 * search-specific holders, with the phone or tablet article layout chosen by the constructor flag.
 * Every other view type goes to the base factory.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.ViewGroup

class SearchFlowBlockViewHolderFactory constructor(
    val isTablet: Boolean
) : FlowBlockViewHolderFactory() {
    override fun createViewHolder(parent: ViewGroup?, viewType: Int): FlowItemViewHolder<*> {
        // The base factory's result is asserted with !!, so a null from it throws
        // NullPointerException here.
        return when (viewType) {
            // Section header
            1 -> SectionHeaderBlockViewHolder.create(parent)
            // Article blocks are shown as search results
            2,
            101,
            102,
            103,
            104,
            105,
            106 -> if (isTablet) SearchTabletArticleViewHolder.create(parent) else SearchPhoneArticleViewHolder.create(
                parent
            )

            else -> super.createViewHolder(parent, viewType)!!
        }
    }
}
