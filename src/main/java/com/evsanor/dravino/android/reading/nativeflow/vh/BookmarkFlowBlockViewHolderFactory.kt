/*
 * Builds view holders for the bookmarks flow, choosing a tablet or phone variant by device type.
 * Both variants handle section headers themselves. Each routes article view types to layouts
 * marked as bookmarked and leaves all other types to the base FlowBlockViewHolderFactory. The
 * tablet variant swaps in dedicated bookmark layouts, while the phone variant keeps the base
 * layouts and only marks them.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.ViewGroup
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.BookmarkOneImageViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.BookmarkViewHolder

class BookmarkFlowBlockViewHolderFactory {

    companion object {
        /**
         * The device check runs once per call, so the variant is fixed when the factory is
         * created.
         */
        fun create(): FlowBlockViewHolderFactory =
            if (GlobalConfiguration.isTablet()) TabletBookmarkFlowBlockViewHolderFactory() else PhoneBookmarkFlowBlockViewHolderFactory()
    }

    class TabletBookmarkFlowBlockViewHolderFactory : FlowBlockViewHolderFactory() {

        override fun createViewHolder(parent: ViewGroup, viewType: Int): FlowItemViewHolder<*> {
            // Types 1 and 8 return early, before any article mapping; type 8 is handled only on
            // tablets.
            when (viewType) {
                // section header
                1 -> return SectionHeaderBlockViewHolder.create(parent)
                // bookmarks page set
                8 -> return BookmarksPageSetViewHolder.create(parent)
            }
            // article view types are replaced by bookmark layouts
            return when (viewType) {
                // Type 104 gets the one-image bookmark layout, so it is left out of the list
                // below.
                104 -> {
                    BookmarkOneImageViewHolder.create(parent).also {
                        it.bindBookmarked()
                    }
                }
                2, 101, 102, 103, 105, 106 -> {
                    BookmarkViewHolder.create(parent).also {
                        it.bindBookmarked()
                    }
                }
                else -> super.createViewHolder(parent, viewType)
            }
        }
    }

    class PhoneBookmarkFlowBlockViewHolderFactory : FlowBlockViewHolderFactory() {

        override fun createViewHolder(parent: ViewGroup, viewType: Int): FlowItemViewHolder<*> {
            when (viewType) {
                // section header
                1 -> return SectionHeaderBlockViewHolder.create(parent)
            }

            // Article types still go through the base factory here, so phone bookmarks keep the
            // normal article layouts.
            val flowItemViewHolder = super.createViewHolder(parent, viewType)
            // article view types are shown as bookmarked
            when (viewType) {
                // Unlike the tablet variant, type 104 is treated the same as the other article
                // types.
                2, 101, 102, 103, 104, 105, 106 -> flowItemViewHolder.bindBookmarked()
            }

            return flowItemViewHolder
        }
    }
}
